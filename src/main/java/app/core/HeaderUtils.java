/*
 * Wraps a URL in a Glide model whose every load sends the same fixed Referer header, so image
 * requests carry it without callers building headers.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public abstract class HeaderUtils {
    public static com.bumptech.glide.load.model.GlideUrl withReferer(String url) {
        return new com.bumptech.glide.load.model.GlideUrl(url, new com.bumptech.glide.load.model.Headers() {
            @Override
            public Map getHeaders() {
                return Collections.singletonMap("Referer", "https://*.streaming.example");
            }
        });
    }
}
