/*
 * List click callbacks: a view with a redirect URL, a view with a position, or a position alone.
 */
package engine.app.listener;

import android.view.View;

public interface RecyclerViewClickListener {
    void onListItemClicked(View view, String reDirectUrl);

    void onViewClicked(View view, int position);

    void onViewClicked(int position);
}
