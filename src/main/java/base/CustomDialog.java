package base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * Dialog shown from one layout, set up through {@link CustomDialogBuilder}: gravity, size,
 * padding, window animation and the cancel rules. The layout is inflated in the constructor, so
 * views can be looked up with {@link #findView(int)} before the dialog is shown.
 */
public class CustomDialog extends Dialog {

    /**
     * @param themeResId the dialog theme; 0 uses the builder's style.
     */
    public CustomDialog(CustomDialogBuilder builder, int themeResId) {
        super(builder.context, themeResId != 0 ? themeResId : builder.style);
        setContentView(builder.layoutId);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            if (builder.padding != null) {
                window.getDecorView().setPadding(builder.padding[0], builder.padding[1],
                        builder.padding[2], builder.padding[3]);
            }
            window.setGravity(builder.gravity);
            if (builder.sizeSet) {
                window.setLayout(builder.width, builder.height);
            }
            if (builder.animation != 0) {
                window.setWindowAnimations(builder.animation);
            }
        }
    }

    /** The view with the given id in the dialog's layout, or null. */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /** Settings of a {@link CustomDialog}; each setter returns the builder. */
    public static class CustomDialogBuilder {
        private final Context context;
        private int layoutId;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean sizeSet;
        private int width;
        private int height;
        private int[] padding;
        private int animation;
        private int style;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /** The layout the dialog shows. */
        public CustomDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Window gravity, a {@link Gravity} value. */
        public CustomDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Window width and height in pixels, or MATCH_PARENT / WRAP_CONTENT. */
        public CustomDialogBuilder setSize(int width, int height) {
            this.sizeSet = true;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Padding of the window around the layout, in pixels. */
        public CustomDialogBuilder setPadding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        /** A style holding the window's enter and exit animations. */
        public CustomDialogBuilder setAnimation(int styleRes) {
            this.animation = styleRes;
            return this;
        }

        /** The dialog theme, used when the constructor is given none. */
        public CustomDialogBuilder setStyle(int styleRes) {
            this.style = styleRes;
            return this;
        }
    }
}
