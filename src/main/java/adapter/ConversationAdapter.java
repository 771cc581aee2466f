/*
 * Shows conversation messages in a RecyclerView through a view binding, drawing deleted messages
 * with a separate background and a visible indicator. Each holder keeps its adapter and reads the
 * list, the checkbox flag and the selected texts from it each time it binds. setConversations and
 * setSelected replace that state and rebind every row. Tapping a message copies its text to the
 * clipboard and shows a toast.
 */
package adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ConversationItemBinding;

import app.status.AppPaths;

import com.google.gson.Gson;
import com.dorvitra.whatsdelete.activities.BaseActivity;
import com.dorvitra.whatsdelete.model.Conversation;

import res.DrawableRes;
import res.StringRes;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {
    /**
     * This list is null until setConversations is called, and getItemCount reports zero until
     * then. getConversation throws for an index outside the list.
     */
    private List<Conversation> conversations;
    /**
     * Selection is matched against message text, so every message with the same text shows as
     * selected.
     */
    private List<String> selectedMessages = new ArrayList<>();
    private boolean showCheckbox = false;
    private Gson gson = new Gson();
    private String searchQuery;

    public ConversationAdapter(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public Conversation getConversation(int i) {
        return this.conversations.get(i);
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        ConversationItemBinding binding;
        /**
         * The adapter reference gives the holder access to the adapter's private list and flags,
         * which bind reads on every call.
         */
        private ConversationAdapter adapter;


        public ConversationViewHolder(@NonNull ConversationItemBinding binding, ConversationAdapter adapter) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }


        public void bind() {
            // The message is read by getAdapterPosition, not by the position passed to
            // onBindViewHolder, so binding and copying both use the holder's current place in the
            // list.
            String conversationText = adapter.conversations.get(getAdapterPosition()).getMessage();
            String conversationTime = AppPaths.formatTime(adapter.conversations.get(getAdapterPosition()).getTime());
            boolean isDeleted = adapter.conversations.get(getAdapterPosition()).isDeleted();
            if (adapter.showCheckbox) {
                binding.checkBox.setVisibility(View.VISIBLE);
            } else {
                binding.checkBox.setVisibility(View.GONE);
            }

            // Both branches set the checkbox, because holders are reused for other messages.
            if (adapter.selectedMessages.contains(conversationText)) {
                binding.checkBox.setChecked(true);
            } else {
                binding.checkBox.setChecked(false);
            }
            binding.messageText.setText(conversationText);
            binding.timeText.setText(conversationTime);
            // Deleted messages get their own background and a visible indicator. Normal messages
            // hide the indicator and use black message text with grey time text.
            if (!isDeleted) {
                binding.messageLayout.setBackground(binding.messageText.getContext().getResources().getDrawable(DrawableRes.message_background));
                binding.deletedIndicator.setVisibility(View.GONE);
                binding.messageText.setTextColor(ContextCompat.getColor(binding.messageText.getContext(), android.R.color.black));
                binding.timeText.setTextColor(ContextCompat.getColor(binding.messageText.getContext(), android.R.color.darker_gray));
            } else {
                binding.messageLayout.setBackground(binding.messageText.getContext().getResources().getDrawable(DrawableRes.message_deleted_background));
                binding.deletedIndicator.setVisibility(View.VISIBLE);
            }


            // The listener is set again on each bind. copyMessage looks up the message when the
            // tap happens, not when the listener is set.
            binding.messageLayout.setOnClickListener(this::onCopyClick);


        }

        private void onCopyClick(View view) {
            copyMessage(view);
        }

        public void copyMessage(View view) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is fixed; the copied text is the message at the holder's current
            // position.
            ClipData clip = ClipData.newPlainText("whatsdelete", adapter.conversations.get(getAdapterPosition()).getMessage());
            // If getSystemService returns null, nothing is copied and no toast appears. The toast
            // casts the view's context to BaseActivity, so the row must be shown inside one.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ((BaseActivity) view.getContext()).showToast(view.getContext().getResources().getString(StringRes.message_copied));
            }
        }
    }

    private void bindHolder(ConversationViewHolder viewHolder, int position) {
        viewHolder.bind();
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConversationViewHolder(ConversationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<Conversation> list = this.conversations;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Both values are replaced together, and then every row rebinds so the checkboxes show or hide
     * and the ticks match the new list.
     */
    public void setSelected(List<String> selectedMessages, boolean showCheckbox) {
        this.selectedMessages = selectedMessages;
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ConversationViewHolder) viewHolder, position);
    }
}
