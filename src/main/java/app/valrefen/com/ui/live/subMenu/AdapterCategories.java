/*
 * Lists live categories as rows, choosing a phone or TV row layout by device type, and reports
 * focus and clicks to a CategoryListener. Lock mode and the source tag apply to the whole adapter
 * and are read at bind and click time. In lock mode, locked categories show a lock icon and every
 * click goes to onLockedCategoryClicked. Only the "sub_menu_cat" tag makes rows focusable and lets
 * the row at initialFocusPosition take focus when bound. Focusing a row records its position for
 * getSelectedPosition.
 */
package app.valrefen.com.ui.live.subMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.CategoryViewHolder> {

    public interface CategoryListener {
        void onCategoryClicked(LiveCategoryModel categoryModel,int position);
        void onLockedCategoryClicked(LiveCategoryModel categoryModel, int position);
        void onCategoryFocused(LiveCategoryModel categoryModel);
    }

    private ArrayList<LiveCategoryModel> categories;
    private CategoryListener listener;
    /**
     * Holds the last row that gained focus, starting at 0. It can hold -1, because the value is
     * stored before the check in onFocusChanged.
     */
    private int selectedPosition;
    /**
     * Marks the row that requests focus when bound; it is used only while sourceTag is
     * "sub_menu_cat".
     */
    private int initialFocusPosition;
    private Context context;
    private boolean lockMode = false;
    private String sourceTag = "";

    public AdapterCategories(Context context, ArrayList<LiveCategoryModel> categories, int initialFocusPosition, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.initialFocusPosition = initialFocusPosition;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_channel_item)
        LinearLayout linear_channel_item;

        @BindView(R.id.tv_channel_name_item)
        TextView tv_channel_name_item;

        @BindView(R.id.img_channel_image_item)
        ImageView img_channel_image_item;

        @BindView(R.id.lockImg)
        ImageView lockImg;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            linear_channel_item.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        }

        private void onFocusChanged(View v, boolean hasFocus) {
            Log.i("ZalApp", "begin");
            if (hasFocus) {
                selectedPosition = getAdapterPosition();
                // The listener is skipped for -1, RecyclerView's no-position value, which a row
                // being removed or rebound can report.
                if(selectedPosition >= 0)
                    listener.onCategoryFocused(categories.get(getAdapterPosition()));
            }
        }

        @OnClick(R.id.linear_channel_item)
        void play() {
            // Lock mode sends every click to the locked callback, whether or not this category's
            // own isLocked flag is set.
            if(lockMode) {
                listener.onLockedCategoryClicked(categories.get(getAdapterPosition()), getAdapterPosition());
            } else {
                listener.onCategoryClicked(categories.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Device type 0 gets the phone row; 1, 2 and any other value get the TV row.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_sub_menu_phone, parent, false));
            case 1:
            case 2:
                default:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_sub_menu_tv, parent, false));
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setLockMode(boolean lockMode) {
        this.lockMode = lockMode;
    }

    public void setInitialFocusPosition(int initialFocusPosition) {
        this.initialFocusPosition = initialFocusPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        LiveCategoryModel categoryModel = categories.get(position);
        holder.tv_channel_name_item.setText(categoryModel.getCategoryName());
        // The lock icon is made unfocusable so that focus cannot land on it instead of on the row.
        holder.lockImg.setFocusable(false);
        // The icon shows only when lock mode is on and isLocked equals 1. Each branch sets the
        // visibility so that a recycled row never keeps an old icon.
        if(categoryModel.getIsLocked() == 1 && lockMode) {
            holder.lockImg.setVisibility(View.VISIBLE);
        } else {
            holder.lockImg.setVisibility(View.GONE);
        }

        // The image is hidden on every category row.
        holder.img_channel_image_item.setVisibility(View.GONE);
        // Rows are focusable only for the "sub_menu_cat" tag; with the default empty tag they
        // cannot take focus.
        if (sourceTag.equals("sub_menu_cat")) {
            holder.linear_channel_item.setFocusable(true);
        } else {
            holder.linear_channel_item.setFocusable(false);
        }

        // Focus is requested while binding, so the row at initialFocusPosition takes focus again
        // each time it is rebound, e.g. after notifyDataSetChanged.
        if(initialFocusPosition == position && sourceTag.equals("sub_menu_cat")) {
            holder.linear_channel_item.requestFocus();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
