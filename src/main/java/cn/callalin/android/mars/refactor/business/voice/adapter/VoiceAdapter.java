/*
 * Feeds a draggable grid of voice entries, each drawn as an icon or abbreviated title with a
 * caption. DragGridView drives reordering: hideView blanks the cell being dragged, each moveItem
 * moves the item in the backing list and shifts the blank slot with it, and onDragEnd shows every
 * cell again. The mode decides two things: whether an extra trailing "add" cell is counted, which
 * happens only in NORMAL, and whether the per-item mode icon is shown. Every state change calls
 * notifyDataSetChanged so the grid redraws.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.view.DragGridView;

import imageloader.ImageLoader2;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

import pl.droidsonroids.gif.GifImageView;

public class VoiceAdapter extends BaseListAdapter<VoiceModel> implements DragGridView.Draggable {
    /**
     * Position of the cell drawn invisible while it is dragged, or INVALID_POSITION when no drag
     * is in progress.
     */
    private int hiddenPosition = AdapterView.INVALID_POSITION;
    private Mode mode = Mode.NORMAL;

    public VoiceAdapter(Context context) {
        super(context);
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public void moveItem(int startPosition, int endPosition) {
        // Moving right inserts a duplicate after the target and then removes the original.
        // Example: [A,B,C,D] with 0→2 becomes [A,B,C,A,D], then [B,C,A,D].
        if (startPosition < endPosition) {
            getData().add(endPosition + 1, getItem(startPosition));
            getData().remove(startPosition);
        } else if (startPosition > endPosition) {
            getData().add(endPosition, getItem(startPosition));
            getData().remove(startPosition + 1);
        }

        // The blank slot follows the dragged item to its new index.
        hiddenPosition = endPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onDragEnd() {
        hiddenPosition = AdapterView.INVALID_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public void hideView(int position) {
        hiddenPosition = position;
        notifyDataSetChanged();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // In NORMAL mode the count is one more than the data size, and that last position is
        // rendered as the "add" cell in getView.
        return mode == Mode.NORMAL ? getData().size() + 1 : getData().size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_subject_3_light_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.lightImage = (CallalinImageView) view.findViewById(R.id.iv_light);
            viewHolder.lightText = (TextView) view.findViewById(R.id.tv_light);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.modeIcon = (ImageView) view.findViewById(R.id.mode_icon);
            viewHolder.root = view.findViewById(R.id.root);
            viewHolder.gifLight = (GifImageView) view.findViewById(R.id.gif_light);
            // The playing animation is assigned once, when the view is inflated; each bind only
            // toggles its visibility.
            viewHolder.gifLight.setImageResource(R.drawable.jlbd_ic_yybb_bofang);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Recycled views may still show the animation from an earlier item, so it is reset before
        // every bind.
        viewHolder.gifLight.setVisibility(View.GONE);
        // Any position at or beyond the data size is the "add" cell, and getItem is never called
        // for it.
        if (position >= getData().size()) {
            viewHolder.root.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText("");
            viewHolder.modeIcon.setVisibility(View.GONE);
            viewHolder.lightText.setVisibility(View.VISIBLE);
            viewHolder.lightImage.setVisibility(View.VISIBLE);
            viewHolder.lightImage.setImageResource(R.drawable.jl_ic_yybb_xinzneng);
            viewHolder.lightText.setText("新增");
        } else {
            if (position == hiddenPosition) {
                viewHolder.root.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.root.setVisibility(View.VISIBLE);
            }

            view.setBackgroundResource(R.drawable.mars__list_item_normal_selector);

            viewHolder.lightText.setVisibility(View.VISIBLE);
            viewHolder.lightImage.setVisibility(View.VISIBLE);
            VoiceModel voiceModel = getItem(position);
            // An entry with empty content hides both its image and its caption, leaving a blank
            // but present cell.
            if (!TextUtils.isEmpty(voiceModel.getContent())) {
                // While playing, the animation replaces the title text; the icon image is not
                // changed here.
                if (voiceModel.isPlaying()) {
                    viewHolder.tvTitle.setText("");
                    viewHolder.gifLight.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.gifLight.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(voiceModel.getIconUrl())) {
                        viewHolder.lightImage.setImageResource(R.drawable.mars__voice_icon_background_shape);

                        // Without an icon, the last two characters of the title stand in for it
                        int length = TextUtils.isEmpty(voiceModel.getTitle()) ? 0 : voiceModel.getTitle().length();
                        String title;
                        // Only titles longer than two characters are cut. "Lights" becomes "ts",
                        // while a title of two or fewer characters, or an empty one, is used as
                        // is.
                        if (!TextUtils.isEmpty(voiceModel.getTitle()) && length > 2) {
                            title = voiceModel.getTitle().substring(length - 2, length);
                        } else {
                            title = voiceModel.getTitle();
                        }
                        viewHolder.tvTitle.setText(title);
                    } else {
                        viewHolder.tvTitle.setText("");
                        ImageLoader2.displayImage(viewHolder.lightImage, voiceModel.getIconUrl(), R.color.mars__window_background_color);
                    }
                }

                viewHolder.lightText.setText(voiceModel.getTitle());
            } else {
                viewHolder.lightImage.setVisibility(View.INVISIBLE);
                viewHolder.lightText.setVisibility(View.INVISIBLE);
            }

            // Only NORMAL and EDITING set the icon's visibility. UNEDITABLE, RANKING and anything
            // else leave it as the view was last bound.
            switch (mode) {
                case NORMAL:
                    viewHolder.modeIcon.setVisibility(View.GONE);
                    break;

                case EDITING:
                    viewHolder.modeIcon.setVisibility(View.VISIBLE);
                    break;

                case UNEDITABLE:
                default:
                    break;
            }
        }
        return view;
    }

    static final class ViewHolder {
        CallalinImageView lightImage;
        TextView lightText;
        TextView tvTitle;
        ImageView modeIcon;
        View root;
        GifImageView gifLight;
    }

    public enum Mode {
        NORMAL, EDITING, UNEDITABLE, RANKING
    }
}
