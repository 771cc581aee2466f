/*
 * Shows stored apps as switch cards and keeps the list and the repository in step with the
 * switches. Switching off is written through store at once. Switching on records the app in
 * pendingApp and opens the prompt activity, so only one app waits for an answer at a time. The
 * hosting activity must pass the prompt's result to onBlockPromptResult, which stores or drops the
 * change and rebinds the row.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.whatsdelete.activities.NotificationBlockerPrompt;
import com.dorvitra.whatsdelete.model.PredefinedApps;

import java.util.ArrayList;

import app.binding2.CardSwitchBinding;
import app.repository.PredefinedAppsRepository;

/**
 * The stored apps, one card with a switch each. Turning a switch off stores it at once; turning
 * one on first asks NotificationBlockerPrompt, with the number of apps then switched on, and the
 * screen hands the answer to onBlockPromptResult.
 */
public class PredefinedAppsAdapter extends RecyclerView.Adapter<PredefinedAppsAdapter.Holder> {
    /**
     * Request code passed to startActivityForResult; the hosting activity compares against it to
     * recognise the prompt's result.
     */
    public static final int BLOCK_REQUEST = 1501;

    private final Context context;
    private final ArrayList<PredefinedApps> apps;
    private final PredefinedAppsRepository repository;
    /** The app whose switch waits for the prompt's answer. */
    private PredefinedApps pendingApp;

    public PredefinedAppsAdapter(Context context, ArrayList<PredefinedApps> apps) {
        this.context = context;
        this.apps = apps;
        this.repository = new PredefinedAppsRepository(context);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CardSwitchBinding binding;

        Holder(CardSwitchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and does not attach; the RecyclerView adds the view
        // itself.
        return new Holder(CardSwitchBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PredefinedApps app = apps.get(position);
        holder.binding.labelText.setText(app.getAppName());
        // The icon file is decoded on every bind; an unreadable path gives a null bitmap and an
        // empty image.
        holder.binding.iconImage.setImageBitmap(BitmapFactory.decodeFile(app.getIconPath()));
        // Clearing the listener first keeps setChecked on a recycled holder from firing the
        // previous row's listener.
        holder.binding.switchView.setOnCheckedChangeListener(null);
        // A null checked value counts as off.
        holder.binding.switchView.setChecked(Boolean.TRUE.equals(app.isChecked()));
        holder.binding.switchView.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                pendingApp = app;
                Intent prompt = new Intent(context, NotificationBlockerPrompt.class);
                // The app being switched on is not stored as checked yet, so one is added: with
                // two apps on, switching a third on sends 3. The context must be an Activity for
                // the cast below.
                prompt.putExtra("BLockListCount", checkedCount() + 1);
                ((Activity) context).startActivityForResult(prompt, BLOCK_REQUEST);
            } else {
                store(app, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /** OK stores the waiting switch as on; any other answer turns it back off. */
    public void onBlockPromptResult(boolean confirmed) {
        if (pendingApp == null) return;
        if (confirmed) store(pendingApp, true);
        // Rebinding resets the switch from the stored flag: on after a confirmed answer, back to
        // off otherwise.
        notifyItemChanged(apps.indexOf(pendingApp));
        pendingApp = null;
    }

    private int checkedCount() {
        int count = 0;
        for (PredefinedApps app : apps) {
            if (Boolean.TRUE.equals(app.isChecked())) count++;
        }
        return count;
    }

    private void store(PredefinedApps app, boolean checked) {
        // The in-memory item changes first, so checkedCount and later binds see the new state.
        app.setChecked(checked);
        repository.updateApp(app);
    }
}
