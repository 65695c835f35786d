/*
 * Grid adapter that shows each personal-center module as a tile with its name and icon. It reads
 * from the list it was built with rather than from a copy. Changes that the list's owner makes
 * therefore show up the next time the grid asks for counts or views.
 */
package epd.module.Person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.Common.base.adapter.BaseModuleGridAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.utils.CommonUtil;
import epd.utils.image.ImageManager;

import java.util.ArrayList;

public class PersonContainAdapter extends BaseModuleGridAdapter {
    /**
     * Holds the same reference as the list handed to the superclass. The constructor replaces the
     * initializer's empty list.
     */
    private ArrayList<BaseModuleInfo> mPersonModuleBeenList = new ArrayList<>();
    private Context mContext;

    public PersonContainAdapter(ArrayList<BaseModuleInfo> mList, Context context) {
        super(mList,context);
        mContext = context;
        mPersonModuleBeenList = mList;
    }

    @Override
    public int getCount() {
        return mPersonModuleBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPersonModuleBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through the holder stored in the view tag; each is filled with its
        // module's name and icon.
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).
                    inflate(EfunResourceUtil.findLayoutIdByName(mContext,
                            "epd_fr_person_grid_item"),parent,false);
            holder.mImageView = (ImageView) convertView.findViewById(
                    EfunResourceUtil.findViewIdByName(mContext,"iv_person_gv_item"));
            holder.mTextView = (TextView) convertView.findViewById(
                    EfunResourceUtil.findViewIdByName(mContext,"tv_person_gv_item"));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseModuleInfo module = mPersonModuleBeenList.get(position);
        holder.mTextView.setText(module.getName());
        // A module with a non-empty icon URL is loaded through ImageManager. An empty or missing
        // one falls back to the bundled function_icon drawable, which also replaces any image left
        // on a reused row.
        if (EfunStringUtil.isNotEmpty(module.getIcon())) {
            ImageManager.displayImage(module.getIcon(), holder.mImageView);
        } else {
            holder.mImageView.setImageResource(CommonUtil.getEfunOrQfunDrawableId(mContext, "function_icon"));
        }
        return convertView;


    }

    class ViewHolder{

        ImageView mImageView;
        TextView mTextView;

    }
}
