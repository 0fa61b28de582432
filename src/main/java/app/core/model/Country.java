/*
 * Holds a country's name, code and list of provinces, each province being an immutable name and
 * code pair.
 */
package app.core.model;

import java.util.List;

/** A country with its provinces. */
public class Country {
    /**
     * Name and code are final and set once; only the name has a getter.
     */
    public static class Province {
        private final String name;
        private final String code;

        public Province(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }
    }

    private String name;
    private String code;
    /**
     * Null until setProvinces is called, so callers must check before iterating.
     */
    private List<Province> provinces;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }
}
