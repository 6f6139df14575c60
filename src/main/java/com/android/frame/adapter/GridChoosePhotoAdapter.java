/*
 * Shows a caller-owned list of image Uris as grid cells built in code, plus one trailing add cell
 * while fewer than max_size images are chosen. The list is kept by reference, so the caller
 * changes it and then notifies the adapter. Tapping the add cell calls toChoosePhoto, leaving the
 * choosing to the listener.
 */
package com.android.frame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已选图片的网格：列表里的每张图一格，未满 max_size 张时最后加一个“添加”格，点它回调 toChoosePhoto
 */
public class GridChoosePhotoAdapter extends RecyclerView.Adapter<GridChoosePhotoAdapter.PhotoHolder> {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private List<Uri> list;
    /**
     * Defaults to 9; setMax_size changes it and refreshes the grid.
     */
    private int max_size = 9;
    private OnChoosePhotoListener listener;

    public interface OnChoosePhotoListener {
        void toChoosePhoto();
    }

    public GridChoosePhotoAdapter(Context context, List<Uri> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnChoosePhotoListener listener) {
        this.listener = listener;
    }

    // 最多可选的张数
    public void setMax_size(int max_size) {
        this.max_size = max_size;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example with max_size 9: 3 images give 4 cells (3 plus add), 9 give 9 with no add cell,
        // and 12 also give 9, so images past the ninth are not shown.
        return list.size() < max_size ? list.size() + 1 : max_size;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the list are the add cell; getItemCount allows at most one
        // such position.
        return position < list.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // Each cell is 100dp tall, fills its column width and has a 4dp margin on every side.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(lp);
        // The click listener is set once at creation because a holder never changes its view type;
        // photo cells get none.
        if (viewType == TYPE_ADD) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setImageResource(android.R.drawable.ic_menu_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.toChoosePhoto();
                    }
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            // The holder's itemView is the ImageView made in onCreateViewHolder, so the cast
            // holds; add cells need no binding because their image is set at creation.
            Glide.with(context).load(list.get(position)).into((ImageView) holder.itemView);
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
