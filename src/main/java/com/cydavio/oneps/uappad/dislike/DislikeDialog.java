/*
 * Custom dislike dialog for the ad SDK. It shows the reasons it is given as one flat list and,
 * when a prompt is supplied, a personalization prompt line. The SDK base class learns the layout
 * and the view ids of the list and the prompt from the overrides. onCreate fills the list through
 * FilterAdapter. Tapping a row dismisses the dialog and reports the chosen FilterWord to the
 * SelectListener set by setSelectListener; with no listener set, a tap only dismisses.
 */
package com.cydavio.oneps.uappad.dislike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cydavio.oneps.uappad.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Holds only leaf reasons, already flattened; it is never null, because flattenWords returns
     * an empty list for null input.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;

    private SelectListener selectListener;

    public DislikeDialog(@NonNull Context context, List<FilterWord> words, PersonalizationPrompt personalizationPrompt) {
        super(context);
        this.filterWords = flattenWords(words);
        this.personalizationPrompt = personalizationPrompt;
    }

    //这个方法就是将有的二级菜单摊平到一级里面去
    private List<FilterWord> flattenWords(List<FilterWord> words) {
        // The recursion lifts options nested at any depth, and a word that has sub-options is
        // replaced by them and not listed itself. Example: [A, B{B1, B2}, C] becomes [A, B1, B2,
        // C].
        List<FilterWord> list = new ArrayList<>();
        if (words != null) {
            for (FilterWord filterWord : words) {
                if (filterWord.hasSecondOptions()) {
                    list.addAll(flattenWords(filterWord.getOptions()));
                } else {
                    list.add(filterWord);
                }
            }
        }
        return list;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getPersonalizationPromptIds() {
        // These ids must match views in dialog_dislike_custom, since onCreate also looks them up
        // there and uses the result without a null check.
        return new int[]{R.id.tv_personalize_prompt};
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView dislikeView = findViewById(R.id.lv_dislike_custom);
        dislikeView.setAdapter(new FilterAdapter());
        dislikeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                DislikeDialog.this.dismiss();

                if (selectListener != null) {
                    FilterWord word = null;
                    // If the item cannot be read or cast, the error is swallowed and the listener
                    // is still called, with null.
                    try {
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignore) {

                    }

                    selectListener.onSelect(word);
                }
            }
        });
        // The prompt row is made visible only when a prompt was passed in; otherwise it keeps the
        // visibility set in the layout.
        if (personalizationPrompt != null) {
            TextView personalPrompt = findViewById(R.id.tv_personalize_prompt);
            personalPrompt.setVisibility(View.VISIBLE);
            //需要处理该PersonalizationPrompt，获取name
            personalPrompt.setText(personalizationPrompt.getName());
        }
    }

    /**
     * Adapter over filterWords; its null checks never trigger, because the constructor always
     * stores a list.
     */
    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // A new TextView is built on every call and convertView is ignored, so rows are not
            // recycled; the padding values are raw pixels.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    /**
     * Receives the tapped reason, or null when it could not be read from the adapter.
     */
    public interface SelectListener {
        void onSelect(FilterWord word);
    }
}
