/*
 * Robolectric tests of the sign-in screen, run with a shadowed location service. Before the
 * activity is built, device grants the location permissions, enables GPS, and sets or clears the
 * last known position. The first test signs in with a photo and a remark. It then checks the
 * toast, the day's status, the record list, the stored place, and that the server hands back
 * exactly the uploaded bytes. The second test shows that with no known position the tap is refused
 * with a toast and no sign-in request is sent.
 */
package com.ym.ggcrm.ui.activity.sign;

import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.SignInBean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignMapActivityTest extends ServerTestBase {

    /** Lets the app locate the device, and makes it know a last position when at is given. */
    private static void device(Location at) {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse permissions are granted so the screen is able to read the position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Passing null leaves no last position, which is the case the refusal test depends on.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInWhereTheDeviceIsWithAPicture() throws Exception {
        register("13780000001", "secret1");
        String token = login("13780000001", "secret1");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        device(here);

        SignMapActivity sign = Robolectric.buildActivity(SignMapActivity.class).setup().get();
        // The not-yet-signed status shows the day's records have loaded before anything is tapped.
        waitFor(() -> "今日未签到".equals(shown(sign, R.id.tv_sign_status)));
        // the shadow's Geocoder knows no address, so the place is where the device is
        assertEquals("39.908700, 116.397500", shown(sign, R.id.tv_sign_place));

        byte[] picture = {7, 8, 9};
        Path file = Files.createTempFile("sign", ".png");
        Files.write(file, picture);
        ImageView photo = sign.findViewById(R.id.iv_sign_photo);
        // The placeholder is kept so that the wait below can tell, by identity, when the picked
        // picture replaces it.
        Drawable placeholder = photo.getDrawable();
        click(sign, R.id.iv_sign_photo);
        // nextStarted returns the picker intent that the tap started. Answering it with RESULT_OK
        // and one path stands for the user choosing that file.
        shadowOf(sign).receiveResult(nextStarted(sign), Activity.RESULT_OK,
                PictureSelector.resultOf(Collections.singletonList(file.toString())));
        waitFor(() -> photo.getDrawable() != placeholder);
        type(sign, R.id.et_sign_remark, "拜访客户");
        click(sign, R.id.tv_sign_action);
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // After one sign-in today, the status counts 1.
        waitFor(() -> "今日已签到1次".equals(shown(sign, R.id.tv_sign_status)));
        RecyclerView records = sign.findViewById(R.id.rv_sign_record);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("拜访客户", text(row(records, 0), R.id.tv_remake));
        // The record row shows the same six-decimal coordinates as the place line, since no
        // address was found.
        assertEquals("39.908700, 116.397500", text(row(records, 0), R.id.tv_address));

        // This reads the first page of the user's records, and the newest sign-in's place must be
        // the formatted coordinates.
        SignInBean stored = api().SignRecord(1, token, "").blockingFirst().data.get(0);
        assertEquals("39.908700, 116.397500", stored.signInPlace);
        Request served = new Request.Builder().url(stored.imgUrl).build();
        // Downloading imgUrl and comparing the result with {7, 8, 9} proves the upload carried the
        // file's content and not just its name.
        assertArrayEquals(picture, new OkHttpClient().newCall(served).execute().body().bytes());
    }

    @Test
    public void refusesToSignInBeforeTheDeviceIsLocated() {
        register("13780000002", "secret1");
        String token = login("13780000002", "secret1");
        device(null);
        SignMapActivity sign = Robolectric.buildActivity(SignMapActivity.class).setup().get();
        waitFor(() -> "今日未签到".equals(shown(sign, R.id.tv_sign_status)));
        click(sign, R.id.tv_sign_action);
        assertEquals("未获取到定位，请开启定位后重试", ShadowToast.getTextOfLatestToast());
        // Each request in the server log is recorded as method plus path, so this shows the save
        // endpoint was never called.
        assertFalse(server.requests.contains("POST /api/signIn/savesignIn"));
        // The record count comes back as the string "0", so no sign-in was stored.
        assertEquals("0", api().SignRecord(1, token, "").blockingFirst().count);
    }
}
