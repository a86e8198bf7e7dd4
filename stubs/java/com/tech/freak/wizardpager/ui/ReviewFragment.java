/*
 * Stand-in for the WizardPager library: the review screen. It lists every page's review items,
 * title and value, sorted by weight, and sends a tap back as onEditScreenAfterReview(pageKey).
 */
package com.tech.freak.wizardpager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;
import java.util.Comparator;

public class ReviewFragment extends ListFragment implements ModelCallbacks {
    public interface Callbacks {
        AbstractWizardModel onGetModel();

        void onEditScreenAfterReview(String pageKey);
    }

    private Callbacks mCallbacks;
    private AbstractWizardModel mWizardModel;
    private final ArrayList<ReviewItem> mItems = new ArrayList<>();

    public ReviewFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mCallbacks = (Callbacks) context;
        mWizardModel = mCallbacks.onGetModel();
        mWizardModel.registerListener(this);
        onPageTreeChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWizardModel.unregisterListener(this);
    }

    @Override
    public void onPageTreeChanged() {
        onPageDataChanged(null);
    }

    @Override
    public void onPageDataChanged(Page changedPage) {
        mItems.clear();
        for (Page page : mWizardModel.getCurrentPageSequence()) {
            page.getReviewItems(mItems);
        }
        mItems.sort(Comparator.comparingInt(ReviewItem::getWeight));
        // Builds a new two-line platform adapter on each change, where the library keeps one
        // adapter with its own review row layout.
        setListAdapter(new ArrayAdapter<ReviewItem>(requireContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, mItems) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDisplayValue());
                return row;
            }
        });
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        mCallbacks.onEditScreenAfterReview(mItems.get(position).getPageKey());
    }
}
