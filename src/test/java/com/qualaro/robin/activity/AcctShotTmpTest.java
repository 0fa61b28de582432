package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.core.model.ApiConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AcctShotTmpTest {
    void shot(Class<? extends Activity> c, String src, String f) throws Exception {
        Activity a = Robolectric.buildActivity(c, new Intent().putExtra("source", src)).setup().get();
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        ApiConfig.platform = "Shopify";
        shot(LoginActivity.class, "account", "/tmp/acct_login.png");
        app.core.model.AppConfig.guestCheckoutEnabled = true;
        shot(LoginActivity.class, "cart", "/tmp/acct_login_cart.png");
        shot(RegisterActivity.class, "", "/tmp/acct_register.png");
        shot(ResetPasswordActivity.class, "", "/tmp/acct_reset.png");
    }
}
