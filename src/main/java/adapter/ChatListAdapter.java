/*
 * Shows a list of chats in a RecyclerView, with a checkbox, a highlighted background and a special
 * avatar for chats whose names are in the selection list. When the user has not purchased,
 * setChats inserts placeholder chats into the caller's list at positions 3, 13, 23 and so on.
 * getItemViewType reports the ad type at those same positions, so bindRow turns those rows into an
 * emptied banner container instead of a chat. Callers push new data through setChats,
 * setSelectedNames or refresh, and each of these rebinds every row.
 */
package adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.status.AppPaths;

import com.dorvitra.whatsdelete.model.Chat;

import engine.app.server.v2.Slave;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter {
    /**
     * This list also holds the inserted placeholder chats when the user has not purchased, so its
     * indexes match adapter positions. It is null until setChats is called, and getItemCount
     * reports zero until then.
     */
    public List<Chat> chats;
    /**
     * Selection is matched by chat name, so every row whose name appears here is drawn selected,
     * including two chats that share a name.
     */
    public List<String> selectedNames = new ArrayList<>();
    /**
     * These two values are what getItemViewType returns, and bindRow compares them to choose
     * between chat and ad binding.
     */
    public int chatViewType = 1;
    public int adViewType = 2;
    /**
     * This flag only controls whether the checkbox is visible; whether a box is ticked comes from
     * selectedNames.
     */
    public boolean selectionMode = false;
    private Activity activity;


    public ChatListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView  timeView, lastMessageView, nameView;
        public ImageView avatarView;
        public RelativeLayout rowLayout, adLayout;
        public CheckBox checkBox;
        public LinearLayout adContainer;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(IdRes.layoutRow);
            timeView = itemView.findViewById(IdRes.time);
            lastMessageView = itemView.findViewById(IdRes.last_message);
            nameView = itemView.findViewById(IdRes.name);
            avatarView = itemView.findViewById(IdRes.avatar);
            adLayout = itemView.findViewById(IdRes.layoutAds);
            adContainer = itemView.findViewById(IdRes.adsBanner);
            checkBox = itemView.findViewById(IdRes.cbCheck);
        }
    }

    /**
     * This filler chat is inserted at each ad position so that later chats shift down one index
     * per ad slot; ad rows never display its fields.
     */
    private Chat createDemoChat() {
        Chat chat = new Chat();
        chat.setName("demo");
        chat.setLastMessage("demo");
        chat.setTime(0L);
        return chat;
    }

    public Chat getChat(int position) {
        // Returns an empty Chat instead of throwing when position is at or past the end of the
        // list.
        return this.chats.size() > position ? this.chats.get(position) : new Chat();
    }

    public List<Chat> getChats() {
        return this.chats;
    }

    private void bindRow(ChatViewHolder viewHolder, int position) {
        System.out.println("checking position in list ..." + position + "  " + getItemViewType(position));
        // Ad positions skip all chat binding and go to the else branch below.
        if (getItemViewType(position) == this.chatViewType) {
            if (this.selectionMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // Both branches set the tick, the avatar and the background, because a reused holder
            // may still show another chat's state.
            if (selectedNames.contains(chats.get(position).getName())) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.avatarView.setImageResource(DrawableRes.avatar_selected);
                if( android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M){
                    viewHolder.rowLayout.setBackground(ContextCompat.getDrawable(viewHolder.rowLayout.getContext(), DrawableRes.row_selected_background));
                }else {
                    viewHolder.rowLayout.setBackground(ContextCompat.getDrawable(viewHolder.rowLayout.getContext(), DrawableRes.row_selected_background));
                }
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.avatarView.setImageResource(DrawableRes.avatar_default);
                if( android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M){
                    viewHolder.rowLayout.setBackground(ContextCompat.getDrawable(viewHolder.rowLayout.getContext(), DrawableRes.row_background));
                }else {
                    viewHolder.rowLayout.setBackground(ContextCompat.getDrawable(viewHolder.rowLayout.getContext(), DrawableRes.row_background));
                }

            }

            // When the chat has stored picture bytes (dp), they are decoded and shown in place of
            // the avatar chosen above; without them the default avatar is set.
            if (this.chats.get(position).getDp() != null) {
                viewHolder.avatarView.setImageBitmap(BitmapFactory.decodeByteArray(this.chats.get(position).getDp(), 0, this.chats.get(position).getDp().length));
            } else {
                viewHolder.avatarView.setImageResource(DrawableRes.avatar_default);
            }
            viewHolder.nameView.setText(this.chats.get(position).getName());
            viewHolder.lastMessageView.setText(this.chats.get(position).getLastMessage());
            viewHolder.timeView.setText(AppPaths.formatTime(this.chats.get(position).getTime()));
        } else {
            // Ad rows reuse the chat layout, hiding the chat part and showing an empty banner
            // container. Holders are pooled by view type, so a holder changed here is only reused
            // for other ad rows.
            viewHolder.adLayout.setVisibility(View.GONE);
            viewHolder.adContainer.setVisibility(View.VISIBLE);
            viewHolder.adContainer.removeAllViews();
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        System.out.println("checking position in list view type..." + viewType);
        // Both view types inflate the same chat_item layout; bindRow decides which part is shown.
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.chat_item, parent, false));
    }

    public void setChats(List<Chat> chats) {
        this.chats = chats;
        // The caller's list is changed in place, so it must support add. When the user has
        // purchased, the list is shown unchanged.
        if (!Slave.hasPurchased(this.activity)) {
            // placeholder rows occupy the ad slots
            for (int i = 0; i < this.chats.size(); i++) {
                // The loop bound is read on each pass, so it includes the items already inserted.
                // Example: with 15 chats, a placeholder goes in at 3 (size becomes 16), then
                // another at 13 (size 17). With only 3 chats, i never reaches 3 and nothing is
                // inserted.
                if (i == 3 || (i % 10 == 3 && i > 10)) {
                    this.chats.add(i, createDemoChat());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<Chat> list = this.chats;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (!Slave.hasPurchased(this.activity)) {
            // Positions 3, 13, 23 and so on are ads, matching where setChats inserted
            // placeholders, because both methods use the same purchase check. Position 10 is a
            // chat row because 10 % 10 is 0.
            if (position != 3 && (position % 10 != 3 || position <= 10)) {
                return this.chatViewType;
            }
            return this.adViewType;
        }
        return this.chatViewType;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference and then rebinds every row, so later changes to that list
     * appear on the next bind.
     */
    public void setSelectedNames(List<String> list) {
        this.selectedNames = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindRow((ChatViewHolder) viewHolder, position);
    }
}
