/*
 * Builds the rounded dark panel shown when the user asks to close the video: a message row above a
 * row of two equal-width buttons, close in grey and continue in orange. The caller supplies the
 * texts and click handlers through the setters after construction.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatra.client.ads.theme.ThemeColors;
import com.veltatra.client.util.ViewUtils;

/**
 * 用户点击关闭时的提示窗口：提示文字，关闭按钮和继续观看按钮
 */
class CloseVideoPromptView extends LinearLayout {

    private TextView messageText;
    Button closeButton;
    Button continueButton;

    CloseVideoPromptView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        // Radius in raw pixels, not dp.
        shape.setCornerRadius(30);
        shape.setColor(ThemeColors.promptBackground);
        setBackgroundCompat(this, shape);

        // Height 0 with weight 1 on both rows splits the panel's height evenly between the message
        // and the buttons; the same params object serves both rows.
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentParams.weight = 1;

        messageText = new TextView(context);
        messageText.setId(ViewUtils.generateViewId());
        messageText.setTextColor(ThemeColors.promptText);
        messageText.setTextSize(18);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        addView(buttons, contentParams);

        closeButton = createButton(context, ThemeColors.closeButtonBackground, ThemeColors.closeButtonText);
        continueButton = createButton(context, ThemeColors.buttonBackground, ThemeColors.buttonText);
        // Width 0 with weight 1 gives each button half the row, less 30 px margins on each side.
        LayoutParams buttonParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1;
        buttonParams.setMargins(30, 0, 30, 0);
        buttons.addView(closeButton, buttonParams);
        // A copy, so the two buttons do not share one LayoutParams object.
        buttons.addView(continueButton, new LayoutParams(buttonParams));
    }

    private Button createButton(Context context, int background, int textColor) {
        Button button = new Button(context);
        button.setId(ViewUtils.generateViewId());
        GradientDrawable shape = new GradientDrawable();
        // A 90 px radius rounds the ends of a normal-height button into a pill.
        shape.setCornerRadius(90);
        shape.setColor(background);
        setBackgroundCompat(button, shape);
        button.setTextColor(textColor);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @SuppressWarnings("deprecation")
    private static void setBackgroundCompat(android.view.View view, GradientDrawable shape) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shape);
        } else {
            view.setBackgroundDrawable(shape);
        }
    }

    void setText(String message) {
        messageText.setText(message);
    }

    void setCloseButtonText(String text) {
        closeButton.setText(text);
    }

    void setContinueButtonText(String text) {
        continueButton.setText(text);
    }

    void setCloseButtonClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    void setContinueButtonClickListener(OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }
}
