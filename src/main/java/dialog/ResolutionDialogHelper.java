package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

/**
 * The resolution picker of the short-play SDK player: a list of the resolutions the current video
 * supports (the current one checked) and, when showSpeed is set, the playback speeds. A tap tells
 * the listener and closes the list.
 */
public final class ResolutionDialogHelper {

    /** The playback speeds offered, the same as the app's own player. */
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.5f, 2.0f};

    private ResolutionDialogHelper() {
    }

    public static void show(Activity activity, PSSDK.VideoPlayInfo info, boolean showSpeed,
                            final ResolutionSelectListener listener) {
        final List<Resolution> resolutions = new ArrayList<>(info.supportResolutions);
        List<String> labels = new ArrayList<>();
        for (Resolution resolution : resolutions) {
            labels.add(resolution == info.currentResolution ? resolution.name() + "  \u2713" : resolution.name());
        }
        if (showSpeed) {
            for (float speed : SPEEDS) {
                labels.add(speed + "x");
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < resolutions.size()) {
                            listener.onResolutionSelected(resolutions.get(which));
                        } else {
                            listener.onSpeedSelected(SPEEDS[which - resolutions.size()]);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public interface ResolutionSelectListener {
        void onSpeedSelected(float speed);

        void onResolutionSelected(Resolution resolution);
    }
}
