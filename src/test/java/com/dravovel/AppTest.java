/*
 * Robolectric tests that check the app's generated resource table and manifest against each other.
 * One test maps every R id back to its name and loads a few resources; one parses custom styleable
 * attributes; one reads permissions, label and icon from the package manager. All three read the
 * same application context and need no call order.
 */
package com.dravovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * JUnit builds a new instance for each test method, so each test gets the application
   * Robolectric set up for that run.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdResolvesToTheResourceItNames() throws Exception {
    Resources resources = context.getResources();
    for (Class<?> type : R.class.getClasses()) {
      // R.styleable holds int arrays and attribute indexes rather than resource ids, so reading
      // them with getInt and resolving them as names would fail.
      if (type == R.styleable.class) continue;
      for (Field field : type.getFields()) {
        // The expected form is package:type/entry, e.g. "com.dravovel:string/app_name".
        String name = "com.dravovel:" + type.getSimpleName() + "/" + field.getName();
        assertEquals(name, resources.getResourceName(field.getInt(null)));
      }
    }
    assertEquals(resources.getString(R.string.app_name), resources.getString(R.string.launcher_name));
    assertNotNull(resources.getDrawable(R.drawable.screen, null));
    XmlResourceParser config = resources.getXml(R.xml.config);
    // The two calls move from the document start to the root element, so getName reports the root
    // tag.
    config.next();
    config.nextTag();
    assertEquals("widget", config.getName());
  }

  @Test
  public void styleablesReadTheirAttributes() {
    AttributeSet signIn = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.buttonSize, "icon_only")
        .addAttribute(R.attr.colorScheme, "auto")
        .addAttribute(R.attr.scopeUris, "profile email")
        .build();
    TypedArray values = context.obtainStyledAttributes(signIn, R.styleable.SignInButton);
    // The enum names given as text must resolve to their declared integers; the test expects 2
    // here.
    assertEquals(2, values.getInt(R.styleable.SignInButton_buttonSize, 0));
    assertEquals(2, values.getInt(R.styleable.SignInButton_colorScheme, 0));
    assertEquals("profile email", values.getString(R.styleable.SignInButton_scopeUris));
    AttributeSet loading = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.circleCrop, "true")
        .addAttribute(R.attr.imageAspectRatio, "1.5")
        .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
        .build();
    values = context.obtainStyledAttributes(loading, R.styleable.LoadingImageView);
    assertTrue(values.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
    // A zero delta demands an exact match, which works because 1.5 is exact in binary floating
    // point.
    assertEquals(1.5f, values.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
    assertEquals(2, values.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
  }

  @Test
  public void manifestDeclaresThePermissionsLabelAndIcon() throws Exception {
    PackageManager packages = context.getPackageManager();
    for (String name : new String[] {Manifest.permission.C2D_MESSAGE, Manifest.permission.PushHandlerActivity}) {
      // getPermissionInfo throws NameNotFoundException for an undeclared permission, so this also
      // checks that each one is declared.
      assertEquals(PermissionInfo.PROTECTION_SIGNATURE, packages.getPermissionInfo(name, 0).protectionLevel);
    }
    PackageInfo app = packages.getPackageInfo("com.dravovel", PackageManager.GET_PERMISSIONS);
    // If the manifest requested no permissions, this array would be null and the test would end in
    // an exception rather than a failed assertion.
    assertTrue(Arrays.asList(app.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    // This compares resource ids, not the label text, so the label must reference app_name itself.
    assertEquals(R.string.app_name, app.applicationInfo.labelRes);
    assertEquals(R.mipmap.icon, app.applicationInfo.icon);
  }
}
