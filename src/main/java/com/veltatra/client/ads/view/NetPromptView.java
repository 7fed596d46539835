/*
 * Builds a rounded, vertical prompt panel in code, with message text on top and a centered confirm
 * button below. Equal weights give each part half of the panel's height. Callers supply both texts
 * through setText, size the button with setSize and attach its click handler; the panel sets no
 * text or listener itself.
 */
package com.veltatra.client.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.client.ads.theme.ThemeColors;
import com.veltatra.client.util.ViewUtils;

/**
 * 带确认按钮的提示窗口
 */
public class NetPromptView extends LinearLayout {

    private TextView messageText;
    private Button confirmButton;

    public NetPromptView(Context context) {
        this(context, null);
    }

    public NetPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        // The eight values are x/y pairs for the four corners, so each corner gets a 30 px radius.
        shape.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        shape.setColor(ThemeColors.promptBackground);
        shape.setStroke(0, ThemeColors.promptBackground);
        // setBackground is available from API 16; older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shape);
        } else {
            setBackgroundDrawable(shape);
        }

        // A height of 0 with weight 1 makes the text and the button area share the vertical space
        // equally, and the same params object serves both children.
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentParams.weight = 1;

        messageText = new TextView(context);
        messageText.setId(ViewUtils.generateViewId());
        messageText.setTextColor(ThemeColors.promptText);
        messageText.setTextSize(20);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText, contentParams);

        RelativeLayout buttonArea = new RelativeLayout(context);
        buttonArea.setId(ViewUtils.generateViewId());
        buttonArea.setBackgroundColor(Color.TRANSPARENT);
        addView(buttonArea, contentParams);

        confirmButton = new Button(context);
        confirmButton.setId(ViewUtils.generateViewId());
        shape = new GradientDrawable();
        // A 90 px radius makes the button's ends fully round whenever it is at most 180 px tall.
        shape.setCornerRadius(90);
        shape.setColor(ThemeColors.buttonBackground);
        shape.setStroke(0, ThemeColors.buttonBackground);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            confirmButton.setBackground(shape);
        } else {
            confirmButton.setBackgroundDrawable(shape);
        }
        confirmButton.setTextColor(ThemeColors.buttonText);
        confirmButton.setTextSize(20);
        confirmButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonArea.addView(confirmButton, confirmParams);
    }

    public void setText(String message, String confirmText) {
        messageText.setText(message);
        confirmButton.setText(confirmText);
    }

    /**
     * Takes the panel's size and gives the button 70% of the width and a quarter of the height
     * with integer division; for example, 320x165 gives 224x41. Reusing the existing params keeps
     * the centering rule.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams confirmParams = confirmButton.getLayoutParams();
        confirmParams.width = width * 7 / 10;
        confirmParams.height = height / 4;
        confirmButton.setLayoutParams(confirmParams);
    }

    public void setConfirmViewClickListener(OnClickListener clickListener) {
        confirmButton.setOnClickListener(clickListener);
    }

}
