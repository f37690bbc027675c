// Stand-in for the CSJ ad SDK's base of custom dislike dialogs; written from its subclass here
// (uappad.dislike.DislikeDialog). onCreate sets the subclass layout as content.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /** Null keeps the layout's own size. */
    public abstract ViewGroup.LayoutParams getLayoutParams();

    public abstract int[] getPersonalizationPromptIds();

    public abstract int[] getTTDislikeListViewIds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setContentView(getLayoutId());
        } else {
            setContentView(getLayoutInflater().inflate(getLayoutId(), null), params);
        }
    }
}
