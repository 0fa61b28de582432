/*
 * When a reward row is tapped, copies its discount code to the clipboard, shows a short toast and
 * stores the code in the static OrderSummaryActivity.discountCode.
 */
package com.qualaro.robin.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DiscountCodeClickListener implements AdapterView.OnItemClickListener {
    final RewardsActivity activity;

    DiscountCodeClickListener(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The tapped position indexes rewardItems directly, so the list's rows must follow
        // rewardItems in the same order.
        String code = activity.rewardItems.get(position).getCode();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Discount Code", code);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity.getApplicationContext(), "Discount code copied successfully", Toast.LENGTH_SHORT).show();
        OrderSummaryActivity.discountCode = code;
    }
}
