/*
 * Holds one option of a product as a mutable bean: its name, whether a choice is required, the
 * values offered in the order addValue appends them, and the selected value. Callers fill it
 * through setters and read it back through getters. No method checks that the selected value is
 * one of the listed values.
 */
package app.core.model;

import java.util.ArrayList;
import java.util.List;

/** A product option (size, colour, a text field) with its values. */
public class ProductOption {
    public enum OptionType { GENERAL_PICKER, TEXT_INPUT }

    private String name;
    private boolean required;
    /**
     * Starts as an empty list and is never reassigned, so getValues never returns null. It hands
     * out the live list, so a caller's changes alter this option.
     */
    private List<OptionValue> values = new ArrayList<>();
    private OptionValue selectedValue;
    private OptionValue preferredValue;
    private OptionType optionType;
    private boolean customOption;
    /**
     * Defaults to the empty string rather than null, so getType returns "" until setType is
     * called.
     */
    private String type = "";
    private boolean visible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void addValue(OptionValue value) {
        values.add(value);
    }

    public List<OptionValue> getValues() {
        return values;
    }

    public OptionValue getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(OptionValue selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setPreferredValue(OptionValue preferredValue) {
        this.preferredValue = preferredValue;
    }

    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    public void setCustomOption(boolean customOption) {
        this.customOption = customOption;
    }

    public boolean isCustomOption() {
        return customOption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
