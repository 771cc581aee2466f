/*
 * Supplies a ViewPager2 with fragments created on demand: position 0 gets a new ChatListFragment,
 * every other position a new MediaFragment, and count alone sets the number of pages.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.chatlist.ChatListFragment;
import app.chatlist.ChatListListener;
import app.chatlist.MediaFragment;
import app.chatlist.MediaHost;

/** The two tabs of chat recovery: 0 the chats, 1 the media. The screen may hand in its listener and host. */
public class HomePagerAdapter extends FragmentStateAdapter {
    private final int count;
    /**
     * Read when a page is created, so set this before the pager first asks for a page; pages
     * created earlier keep the value they received.
     */
    public ChatListListener listener;
    public MediaHost host;

    public HomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int count) {
        super(fragmentManager, lifecycle);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new ChatListFragment(listener) : new MediaFragment(host);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
