/*
 * Binds each media item to a grid cell. Videos get their thumbnail from GlideLoadUtils'
 * video-cover loader and other items from its plain loader. A badge shows the item's 1-based
 * position in the shared selection list. Taps are forwarded to the given listener with the
 * position and the item at it.
 */
package com.valtaza.picselect.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.picselect.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnListItemListener;
import com.valtaza.picselect.utils.GlideLoadUtils;
import com.valtaza.picselect.utils.MediaSelectDataUtils;

public class SelectMediaAdapter extends BaseQuickAdapter<SelectMediaEntity, BaseViewHolder> {

    public SelectMediaAdapter(final OnListItemListener<SelectMediaEntity> listener) {
        super(R.layout.pics_item_media);
        setOnItemClickListener((adapter, view, position) -> listener.onItemClick(position, getItem(position)));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectMediaEntity item) {
        Uri uri = Uri.parse(item.getUri());
        if (item.getType() == MediaType.Type.VIDEO) {
            GlideLoadUtils.loadVideoCover(getContext(), uri, holder.getView(R.id.ivPicsItemImg));
        } else {
            GlideLoadUtils.load(getContext(), uri, holder.getView(R.id.ivPicsItemImg));
        }
        //选中的显示选择顺序
        int index = MediaSelectDataUtils.alreadySelectMediaEntityList.indexOf(item);
        // indexOf gives -1 for an item that is not picked, which shows an empty badge on the off
        // background; the third pick, at index 2, shows "3" on the on background.
        holder.setText(R.id.tvPicsItemSel, index < 0 ? "" : String.valueOf(index + 1));
        holder.setBackgroundResource(R.id.tvPicsItemSel, index < 0 ? R.drawable.pics_shape_sel_off : R.drawable.pics_shape_sel_on);
    }
}
