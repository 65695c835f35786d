/*
 * Binds module entries to grid cells, each showing the entry's name and an icon loaded from its
 * URL, or a bundled drawable when the entry has no icon. Cells are inflated once and then reused
 * through a ViewHolder kept in the view tag. Layouts, views and drawables are looked up by
 * resource name at runtime.
 */
package epd.module.Common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.Common.base.bean.BaseModuleInfo;
import epd.utils.CommonUtil;
import epd.utils.image.ImageManager;

import java.util.ArrayList;

public class BaseModuleGridAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so changes to it appear after notifyDataSetChanged.
     */
    ArrayList<BaseModuleInfo> moduleBeens ;

    private BaseModuleGridAdapter() {
    }

    public BaseModuleGridAdapter(ArrayList<BaseModuleInfo> moduleBeens,Context ctx ) {
        this.moduleBeens = moduleBeens;
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return moduleBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return moduleBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the entry if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseModuleGridAdapter.ViewHolder viewHolder;
        // Only a new cell is inflated and has its child views looked up; a recycled convertView
        // already carries its holder in its tag.
        if (convertView == null) {
            viewHolder = new BaseModuleGridAdapter.ViewHolder();
            convertView = inflater.inflate(EfunResourceUtil.findLayoutIdByName(ctx, "epd_fr_commu_gird_item"), parent, false);
            viewHolder.title = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(ctx, "txt_commu_grid_item"));
            viewHolder.imageView = (ImageView) convertView.findViewById(EfunResourceUtil.findViewIdByName(ctx, "img_commu_grid_item"));


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BaseModuleGridAdapter.ViewHolder) convertView.getTag();
        }
        // Wraps a position beyond the count back into range, e.g. 7 with 3 entries becomes 1; a
        // position equal to the count is left as it is.
        if (position > getCount()) {
            position = position % getCount();
        }

        viewHolder.title.setText(moduleBeens.get(position).getName());
        //网络图片请求
        if (EfunStringUtil.isNotEmpty(moduleBeens.get(position).getIcon())) {
            ImageManager.displayImage(moduleBeens.get(position).getIcon(), viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(CommonUtil.getEfunOrQfunDrawableId(ctx, "function_icon"));
        }

        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public ImageView imageView;
    }

}
