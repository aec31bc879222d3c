package app.core;

import java.util.Collections;
import java.util.Map;

public abstract class HeaderUtils {
    public static b6.h_2 withReferer(String url) {
        return new b6.h_2(url, new b6.i_2() {
            @Override
            public Map a() {
                return Collections.singletonMap("Referer", "https://*.streaming.example");
            }
        });
    }
}
