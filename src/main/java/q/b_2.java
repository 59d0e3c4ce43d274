package q;

import com.cocos.game.R;

/** The remote config's defaults, shipped in res/xml. */
public final class b_2 {
    public static final int a = R.xml.remote_config_defaults;
}
