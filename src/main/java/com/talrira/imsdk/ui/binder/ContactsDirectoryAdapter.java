/*
 * Binds a list of ContactItemBean rows into a RecyclerView and supplies sticky section headers
 * keyed by each row's group character. addAll replaces the backing list, and getItemCount,
 * getItemDataAt, getHeaderId and getPositionForSection all read that same list, so headers and
 * jump-to-section positions follow whatever addAll last supplied. The contact type fixed at
 * construction picks one row layout for every row, and type 0 also gives the first two rows fixed
 * icons. Row clicks go to the listener with the current adapter position and that row's bean.
 */
package com.talrira.imsdk.ui.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersAdapter;
import com.talrira.commonsdk.utils.ViewUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.talrira.imsdk.R;
import com.talrira.imsdk.entity.ContactItemBean;
import com.orhanobut.logger.Logger;

import listener.AdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import com.talrira.commonsdk.image.ImageLoader2;

public class ContactsDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final String TAG = "ContactsDirectoryAdapter";
    private AdapterItemClickListener mListener;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<ContactItemBean> mDataList;
    private LayoutInflater mLayoutInflater;
    /**
     * 99 selects the at-list row layout in onCreateViewHolder; 0 gives rows 0 and 1 fixed icons in
     * onBindViewHolder; any other value uses the default layout with avatar loading.
     */
    private int mContactType;

    public ContactsDirectoryAdapter(Context context, RecyclerView recyclerView, int contactType, AdapterItemClickListener listener) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
        this.mContactType = contactType;
    }

    /**
     * 添加所有数据
     */
    public void addAll(List<ContactItemBean> list) {
        Logger.t(TAG).d("addAll");
        // The list is created lazily, so getItemCount and getItemDataAt see no rows until the
        // first call.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Clearing first makes this a replace, not an append: calling it twice with three items
        // leaves three rows.
        mDataList.clear();
        mDataList.addAll(list);
        // A full rebind also makes the sticky headers be recomputed from the new group characters.
        notifyDataSetChanged();
    }

    /**
     * Returns the row's group character string, with two marker values swapped for localized
     * titles; null when the list is empty. When the list is non-empty, position must be a valid
     * index.
     */
    public String getContactCharString(int position) {
        String contactChar = null;
        if (CollectionUtils.isNotEmpty(mDataList)) {
            contactChar = mDataList.get(position).getGroup_char();
        }
        Logger.t(TAG).d("getContactCharString position=" + position + ", contactChar=" + contactChar);
        // getHeaderId then uses the first character of the localized title, not of the marker.
        if ("CONVERSATION_AT_HOST".equals(contactChar)) {
            return mContext.getString(R.string.group_role_type_host_at_list);
        } else if ("CONVERSATION_AT_GUEST".equals(contactChar)) {
            return mContext.getString(R.string.group_role_type_guest_at_list);
        }
        return contactChar;
    }

    @Override
    public long getHeaderId(int position) {
        String contactCharString = getContactCharString(position);
        // The header id is the first character's code, so group "A" gives 65 and consecutive rows
        // whose header text starts with the same character share one header; null or empty text
        // gives -1.
        final long headerId = StringUtils.isNotEmpty(contactCharString) ? contactCharString.charAt(0) : -1;
        Logger.t(TAG).d("getHeaderId ="+ headerId);
        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Logger.t(TAG).d("onCreateHeaderViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_directory_header, parent, false);
        return new ContactCharViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactCharViewHolder) {
            Logger.t(TAG).d("onBindHeaderViewHolder");
            ContactCharViewHolder contactCharViewHolder = ((ContactCharViewHolder) holder);
            // Uses the same text as getHeaderId, so marker groups show their localized title.
            contactCharViewHolder.tv_contact_char.setText(getContactCharString(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (99 == mContactType) {
            return new ContactAtViewHolder(mLayoutInflater.inflate(R.layout.item_contacts_at_directory, parent, false));
        } else {
            return new ContactViewHolder(mLayoutInflater.inflate(R.layout.item_contacts_directory, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemDataAt returns null for an out-of-range position, and the holder is then left as
        // it was.
        ContactItemBean itemBean = getItemDataAt(position);
        if (itemBean == null)
            return;
        if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // For type 0, rows 0 and 1 ignore the bean's avatar and show fixed icons, but still
            // take their name from the bean.
            if (mContactType == 0 && position == 0) {
                contactViewHolder.iv_contact.setImageResource(R.drawable.icon_contact_system);
            } else if (mContactType == 0 && position == 1) {
                contactViewHolder.iv_contact.setImageResource(R.drawable.icon_contact_channel);
            } else {
                // A blank avatar falls back to the default image; otherwise the avatar is loaded
                // as a circle sized to the holder's 40dp width.
                if(StringUtils.isBlank(itemBean.getAvatar())){
                    contactViewHolder.iv_contact.setImageResource(R.drawable.default_avatar);
                } else {
                    ImageLoader2.loadCircle(contactViewHolder.iv_contact, itemBean.getAvatar(), contactViewHolder.width);
                }
            }
            contactViewHolder.tv_contact_name.setText(itemBean.getName());


            // The divider is hidden only on beans flagged as last and shown on every other row.
            ViewUtils.setViewVisibility(contactViewHolder.bottom_divider, itemBean.isLast() ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ContactAtViewHolder) {
            ContactAtViewHolder contactAtViewHolder = (ContactAtViewHolder) holder;
            // At-list rows load the avatar with no blank check and no target size.
            ImageLoader2.loadCircle(contactAtViewHolder.avatar, itemBean.getAvatar());
            contactAtViewHolder.tv_contact_name.setText(itemBean.getName());

            ViewUtils.setViewVisibility(contactAtViewHolder.bottom_divider, itemBean.isLast() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isNotEmpty(mDataList) ? mDataList.size() : 0;
    }


    /**
     * Example: with 3 items, positions 3 and -1 both return null; only 0..2 return a bean.
     */
    public ContactItemBean getItemDataAt(int position) {
        if (CollectionUtils.isEmpty(mDataList) ||
                position < 0) {
            return null;
        } else if (position > mDataList.size() - 1) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * Scans from the top and returns the first index whose raw group character starts with c, or
     * -1 when there is no match or no data. It compares the stored group character, not the
     * localized header text.
     */
    public int getPositionForSection(char c) {
        if (CollectionUtils.isNotEmpty(mDataList)) {
            for (int i = 0; i < getItemCount(); i++) {
                String contactChar = mDataList.get(i).getGroup_char();
                // Rows with a null or blank group character are skipped, so they can never be a
                // section start.
                if (!StringUtils.isNotBlank(contactChar)) {
                    continue;
                }
                if (contactChar.charAt(0) == c) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows shift.
        return position;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_name;
        public View bottom_divider;
        public ImageView iv_contact;
        public int width;
        public int height;

        ContactViewHolder(View view) {
            super(view);
            iv_contact = view.findViewById(R.id.iv_contact);
            tv_contact_name = view.findViewById(R.id.tv_contact_name);
            bottom_divider = view.findViewById(R.id.bottom_divider);

            // width is passed to ImageLoader2.loadCircle as the target size for default-layout
            // avatars.
            width = SizeUtils.dp2px(40);
            height = SizeUtils.dp2px(40);
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read at click time, so it reflects the current data. If the
                    // holder is detached, getAdapterPosition is -1 and getItemDataAt passes null
                    // as the bean.
                    mListener.onAdapterItemClick(getAdapterPosition(), 0, getItemDataAt(getAdapterPosition()));
                }
            });

        }
    }

    public class ContactAtViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_name;
        public View bottom_divider;
        public ImageView avatar;
        public int width;
        public int height;

        ContactAtViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            tv_contact_name = view.findViewById(R.id.tv_contact_name);
            bottom_divider = view.findViewById(R.id.bottom_divider);

            width = SizeUtils.dp2px(40);
            height = SizeUtils.dp2px(40);
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdapterItemClick(getAdapterPosition(), 0, getItemDataAt(getAdapterPosition()));
                }
            });
        }
    }

    public class ContactCharViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_char;

        ContactCharViewHolder(View view) {
            super(view);
            tv_contact_char = view.findViewById(R.id.tv_contact_char);
        }
    }
}
