package q;

import com.cocos.game.R;

public final class AppStrings {
    public static final int appName = R.string.app_name;
}
