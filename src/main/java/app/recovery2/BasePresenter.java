/*
 * Gives a presenter the Android Context it uses for later loading.
 */
package app.recovery2;

import android.content.Context;

public interface BasePresenter
{
    void attach(Context context);
}
