/*
 * Builds a vertical stack of option editors from a product's options and reports user input
 * through listeners without changing the options' selection itself. For each option, setOptions
 * adds a name label and then one editor chosen by the option's type. The choices are a checkbox, a
 * text field or a scrolling row of tappable chips. Chip taps go to the click listener. Checkbox
 * and text changes go to the text listener with the option's list index. To show a new selection,
 * the caller updates the option and calls setOptions again.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.model.OptionValue;
import app.core.model.ProductOption;

import java.util.List;

/**
 * A product's options, one under another: the option name, then its values as chips to tap, or a
 * checkbox ("checkbox" options) or a text field ("text" and "textarea" options). The listeners
 * get the option, the value and the option's index.
 */
public class ProductOptionsView extends LinearLayout {

    public interface OnOptionClickListener {
        void onOptionClick(ProductOption option, OptionValue value, int index);

        void onOptionSelected(ProductOption option, OptionValue value, int index);
    }

    public interface OnOptionTextListener {
        void onOptionValueChanged(ProductOption option, OptionValue value, int index, String text);
    }

    public interface OnOptionDismissListener {
    }

    private OnOptionClickListener clickListener;
    private OnOptionTextListener textListener;

    public ProductOptionsView(Context context) {
        this(context, null);
    }

    public ProductOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the options; call again after a selection changes. */
    public void setOptions(List<ProductOption> options) {
        // Clearing first makes each call redraw the whole list instead of appending to it.
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            ProductOption option = options.get(i);
            TextView name = new TextView(getContext());
            name.setText(option.getName());
            name.setTextColor(Color.BLACK);
            addView(name);
            // A null type becomes an empty string, which matches neither branch below and so falls
            // through to chips.
            String type = option.getType() == null ? "" : option.getType();
            // Type matching ignores case, so "CheckBox" or "TEXT" select the same editors.
            if (type.equalsIgnoreCase("checkbox")) {
                addView(checkBox(option, i));
            } else if (type.equalsIgnoreCase("text") || type.equalsIgnoreCase("textarea")) {
                addView(textField(option, i));
            } else {
                addView(chips(option, i));
            }
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        clickListener = listener;
    }

    public void setOnOptionTextListener(OnOptionTextListener listener) {
        textListener = listener;
    }

    private HorizontalScrollView chips(final ProductOption option, final int index) {
        LinearLayout row = new LinearLayout(getContext());
        // 8 dp in pixels, used as the chip padding and as the gap after each chip.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (final OptionValue value : option.getValues()) {
            TextView chip = new TextView(getContext());
            chip.setText(value.getValue());
            chip.setPadding(pad, pad, pad, pad);
            // This compares references, so a chip shows as selected only if getSelectedValue
            // returns this same instance from getValues, not an equal copy.
            boolean selected = option.getSelectedValue() == value;
            chip.setBackgroundColor(selected ? Color.DKGRAY : Color.LTGRAY);
            chip.setTextColor(selected ? Color.WHITE : Color.BLACK);
            chip.setOnClickListener(v -> {
                // The tap is only reported; the chip colours stay as they are until setOptions
                // runs again.
                if (clickListener != null) clickListener.onOptionClick(option, value, index);
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(pad);
            row.addView(chip, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        return scroll;
    }

    private CheckBox checkBox(final ProductOption option, final int index) {
        CheckBox box = new CheckBox(getContext());
        // The box starts checked whenever the option has any selected value. This is set before
        // the listener is attached, so the initial state sends no event.
        box.setChecked(option.getSelectedValue() != null);
        box.setOnCheckedChangeListener((b, checked) -> {
            // Checking sends the option's first value, or null if it has none. Unchecking sends
            // null. The text is "true" or "false".
            if (textListener != null) textListener.onOptionValueChanged(option, checked ? firstValue(option) : null, index, String.valueOf(checked));
        });
        return box;
    }

    private EditText textField(final ProductOption option, final int index) {
        EditText field = new EditText(getContext());
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed text becomes the option's value; an empty field clears it.
                OptionValue value = null;
                if (s.length() > 0) {
                    // A non-empty entry writes the typed text into the option's first value object
                    // itself, or into a new OptionValue when the option has no values.
                    value = firstValue(option) != null ? firstValue(option) : new OptionValue();
                    value.setValue(s.toString());
                }
                // An emptied field sends a null value with the text "".
                if (textListener != null) textListener.onOptionValueChanged(option, value, index, s.toString());
            }
        });
        return field;
    }

    private static OptionValue firstValue(ProductOption option) {
        // Returns null for an option with no values; callers above treat that as no value.
        return option.getValues().isEmpty() ? null : option.getValues().get(0);
    }
}
