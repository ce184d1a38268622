package com.cocos.game;

import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H3ScratchTest {
    @Test
    public void probe() throws Exception {
        final PrintStream orig = System.err;
        System.setErr(new PrintStream(orig) {
            @Override
            public PrintStream format(String f, Object... a) {
                if (f.startsWith("Invalid ID")) {
                    StackTraceElement[] st = new Throwable().getStackTrace();
                    StringBuilder sb = new StringBuilder("INVALIDID");
                    for (int i = 0; i < Math.min(st.length, 40); i++) {
                        String s = st[i].toString();
                        if (!s.startsWith("org.robolectric") && !s.startsWith("java.") && !s.startsWith("jdk.")) sb.append("\n   ").append(s);
                    }
                    orig.println(sb);
                }
                return super.format(f, a);
            }
        });
        GameStart.launch();
        GameStart.run("requestLogin");
        GameStart.run("wait 1500");
        System.out.println("TOP " + GameStart.describeTop());
    }
}
