// Stand-in for the Cocos engine's game activity (com.cocos.lib.CocosActivity): a plain Activity.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine keeps its context for CocosHelper.
        CocosHelper.init(this);
    }
}
