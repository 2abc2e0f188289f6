/*
 * Packs many small adapters into one class: the int discriminator picks a role, and value holds
 * the object that role wraps, such as a ContentInfo or its builder, a camera session or device
 * wrapper, a quirk, an image plane, a menu presenter or a popup factory. Each constructor fixes
 * the discriminator and builds value, often picking a platform-level wrapper by
 * Build.VERSION.SDK_INT. Interface methods then cast value to the type their role stores, switch
 * on discriminator, or pass this to ConfigHelper. Callers must only invoke the methods that match
 * the role chosen at construction.
 */
package app.media2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import app.popup.MenuBuilder;
import app.popup.MenuCallback;
import app.popup.MenuItemImpl;
import app.popup.MenuModeCallback;
import app.popup.PopupHelper;
import app.widget.AtomicCounter;
import app.widget.MenuPopupFactory;
import app.media.ClickCallback;
import app.media.QuirkRegistry;
import app.content.ContentInfoBuilder;
import app.content.ContentInfoCompat;
import app.content.ContentInfoSource;
import app.apicompat.ContentInfoBuilderUtil;
import app.session.CameraSessionCompat;
import app.session.CaptureCallback;
import app.session.CaptureSessionImpl;
import app.session.CaptureSessionState;
import app.session.SessionRegistry;
import app.session.SessionStateHelper;
import app.capture.Camera2ConfigProvider;
import app.capture.CaptureConfigHolder;
import app.capture.CaptureOption;
import app.capture.OptionValue;
import colors.ColorConverter;
import app.color.ColorUtils;
import app.config.ConfigHelper;
import app.image.ImageFrame;
import app.menu.MenuInflater;
import app.input.InputConnectionApi26;
import app.input.InputConnectionLegacy;
import app.input.OutputSizesHolder;
import app.camera.CallbackExecutor;
import app.camera.CameraDeviceCompatV24;
import app.camera.CameraDeviceCompatV28;
import app.camera.CameraSessionCompatV28;
import app.camera.CharacteristicsReader;
import app.clipboard.ClipboardRecordApi25;
import app.dynrange.DynamicRangeProfilesWrapper;
import app.dynrange.DynamicRangesNone;
import app.quirk.QuirkManager;
import app.core.CameraDeviceHandle;
import app.core.ClosableResource;
import support.Logger;
import app.futures.ResultCallback;
import app.actionbar.ToolbarMenuClicker;
import stats.StatsHolder;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import wellefen.colorize.ColorChooser;
import wellefen.colorize.Gradient;
import wellefen.colorize.Palette;
import wellefen.colorize.R;

public class MultiTypeHolder implements MenuCallback, MenuModeCallback, ZoomHandler, ContentInfoBuilder, ContentInfoSource,
        ResultCallback, CaptureCallback, Camera2ConfigProvider {
    // Selects which of the roles below this instance plays.
    public final int discriminator;
    /**
     * Holds the wrapped object for the current role; each method casts it to the type its role
     * expects, so a call meant for another role fails with a ClassCastException.
     */
    public Object value;

    /**
     * Stores both fields as given; nothing checks that the value's type fits the discriminator, so
     * the caller must pass a matching pair.
     */
    public MultiTypeHolder(int discriminator, Object value) {
        this.discriminator = discriminator;
        this.value = value;
    }

    /**
     * Constant lower zoom bound, matching the 1.0 floor that getMaxZoomRatio applies.
     */
    @Override
    public float getMinZoom() {
        return 1.0F;
    }

    @Override
    public void onFrameAvailable(ImageFrame frame) {
    }

    @Override
    public void onZoomRatioChanged(int state, float ratio) {
    }

    @Override
    public Object retrieveOption(CaptureOption option) {
        // The option-query methods pass this holder to ConfigHelper instead of reading value
        // themselves.
        return ConfigHelper.retrieveOption(this, option);
    }

    @Override
    public boolean containsOption(CaptureOption option) {
        return ConfigHelper.containsOption(this, option);
    }

    @Override
    public void onSessionError(Throwable error) {
        // Handles a failed session step per role: 8 stops a guarded capture session, 10 tears down
        // a session that was opening, 28 closes a resource, and any other value closes a camera
        // device handle.
        switch (discriminator) {
            case 8:
                // Holding the state lock makes the stop, the state read and finishClose one step
                // for any other code that takes the same lock.
                synchronized (((CaptureSessionState) value).lock) {
                    ((CaptureSessionState) value).captureSession.stop();
                    int ordinal = SessionStateHelper.ordinalOf(((CaptureSessionState) value).state);
                    // Only states with ordinal 3, 5 or 6 are closed here, and a
                    // CancellationException counts as an expected cancel, so it is neither logged
                    // nor followed by finishClose; any other state only gets the stop above.
                    if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && !(error instanceof CancellationException)) {
                        Logger.error("CaptureSession",
                                "Opening session with fail ".concat(SessionStateHelper.nameOf(((CaptureSessionState) value).state)), error);
                        ((CaptureSessionState) value).finishClose();
                    }
                }
                return;
            case 10:
                handleOpenFailure(error);
                return;
            case 28:
                ((ClosableResource) value).close();
                return;
            default:
                ((CameraDeviceHandle) value).close();
                return;
        }
    }

    /**
     * Unwinds a session whose opening failed, in order: finish its close, tell its close handler
     * it is done, report it closed to the registry, and last remove it from the registry's
     * creating set while holding the registry lock.
     */
    private final void handleOpenFailure(Throwable error) {
        CaptureSessionImpl captureSessionImpl = (CaptureSessionImpl) value;
        captureSessionImpl.finishClose();
        captureSessionImpl.closeHandler.onSessionFinished();
        SessionRegistry sessionRegistry = captureSessionImpl.registry;
        sessionRegistry.onSessionClosed(captureSessionImpl);
        synchronized (sessionRegistry.lock) {
            sessionRegistry.creatingSessions.remove(captureSessionImpl);
        }
    }

    @Override
    public float getMaxZoomRatio() {
        // A missing or sub-1.0 reported zoom falls back to 1.0; for example 4.0 gives 4.0, while
        // 0.5 or an absent key gives 1.0.
        Float maxZoom = (Float) ((CharacteristicsReader) value).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return (maxZoom != null && !(maxZoom < 1.0F)) ? maxZoom : 1.0F;
    }

    @Override
    public void resetZoom() {
    }

    @Override
    public void setFlags(int flags) {
        // The builder setters expect value to be the ContentInfo.Builder that the (ClipData, int)
        // constructor stores, and they go through ContentInfoBuilderUtil.
        ContentInfoBuilderUtil.setFlags((ContentInfo.Builder) value, flags);
    }

    @Override
    public Object retrieveOption(CaptureOption option, Object defaultValue) {
        return ConfigHelper.retrieveOptionOrDefault(this, option, defaultValue);
    }

    @Override
    public Object retrieveOptionWithPriority(CaptureOption option, OptionValue priority) {
        return ConfigHelper.retrieveOptionWithPriority(this, option, priority);
    }

    @Override
    public void onResult(Object result) {
        // Every branch only casts the result to Void: null passes, and any non-null object throws
        // ClassCastException, because Void has no instances.
        switch (discriminator) {
            case 8:
                Void.class.cast(result);
                return;
            case 10:
                Void.class.cast(result);
                return;
            case 28:
                Void.class.cast(result);
                return;
            default:
                Void.class.cast(result);
                return;
        }
    }

    @Override
    public void onMenuUpdated(MenuBuilder menu) {
        // Only role 1, where value is an ActionMenuView, forwards menu updates, and only when that
        // view has a callback set; other roles drop them.
        switch (discriminator) {
            case 1: {
                MenuModeCallback menuModeCallback = ((ActionMenuView) value).menuBuilderCallback;
                if (menuModeCallback != null) {
                    menuModeCallback.onMenuUpdated(menu);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult result) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onFlagsChanged(int flags) {
    }

    @Override
    public Set getSupportedKeys() {
        return ConfigHelper.listOptions(this);
    }

    @Override
    public Set getAllOptions(CaptureOption option) {
        return ConfigHelper.getPriorities(this, option);
    }

    @Override
    public boolean onMenuItemClick(MenuBuilder menu, MenuItem menuItem) {
        boolean clickHandled = false;
        // Role 1 routes the click through a toolbar's menu providers and then its listener; every
        // other role treats value as a MenuPopupFactory whose listener decides what happens.
        switch (discriminator) {
            case 1: {
                // A null listener returns false at once; a non-null one is cast to
                // ToolbarMenuItemClickHandler to reach its toolbar.
                MenuItemClickListener itemClickListener = ((ActionMenuView) value).onMenuItemClickListener;
                if (itemClickListener != null) {
                    Toolbar toolbar = ((ToolbarMenuItemClickHandler) itemClickListener).toolbar;
                    // The first listener in the list whose check returns true consumes the click,
                    // and later listeners are not asked. An empty list gives providerConsumed = 0.
                    Iterator iterator = toolbar.menuHostHelper.menuProviders.iterator();
                    int providerConsumed;
                    while (true) {
                        if (!iterator.hasNext()) {
                            providerConsumed = 0;
                            break;
                        }
                        if (((androidx.fragment.app.FragmentMenuProvider) iterator.next()).manager.dispatchOptionsItemSelected()) {
                            providerConsumed = 1;
                            break;
                        }
                    }
                    boolean handled;
                    if (providerConsumed != 0) {
                        handled = true;
                    } else {
                        // This is reached only when no listener consumed the click. The item then
                        // goes to the wrapped window callback as an options-panel item, or is
                        // unhandled if no listener is set.
                        ToolbarItemClickListener toolbarItemClickListener = toolbar.onMenuItemClickListener;
                        handled = toolbarItemClickListener != null
                                ? ((ToolbarMenuClicker) toolbarItemClickListener).actionBar.windowCallback.wrapped.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem)
                                : false;
                    }
                    if (handled) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                // With no listener the click is unhandled. Listener role 4 opens a second popup
                // for palette or gradient, and any other listener role launches an activity with a
                // computed color harmony.
                ClickCallback clickCallback = (ClickCallback) ((MenuPopupFactory) value).listener;
                if (clickCallback != null) {
                    switch (clickCallback.discriminator) {
                        case 4: {
                            // Role 4 expects value to be the ColorChooser and extra to be the View
                            // that anchors the new popup.
                            ColorChooser colorChooser = (ColorChooser) clickCallback.value;
                            int itemId = menuItem.getItemId();
                            View view = (View) clickCallback.extra;
                            if (itemId == R.id.palette) {
                                // Palette and gradient share the harmony menu and differ only in
                                // the class given to the new ClickCallback; since its role is 5,
                                // not 4, a click in that popup lands in the default branch, which
                                // reads the activity Class from the callback's extra.
                                MenuPopupFactory menuPopupFactory = new MenuPopupFactory(colorChooser, view);
                                new MenuInflater(colorChooser).inflate(R.menu.harmony, menuPopupFactory.menu);
                                menuPopupFactory.listener = new ClickCallback(colorChooser, Palette.class, 5);
                                PopupHelper popupHelper = menuPopupFactory.popupHelper;
                                // A popup that is already showing counts as handled and is not
                                // shown again; a missing anchor throws instead of failing
                                // silently.
                                if (popupHelper.isShowing()) {
                                    return true;
                                }
                                if (popupHelper.anchorView == null) {
                                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                                }
                                popupHelper.show(0, 0, false, false);
                                return true;
                            }
                            if (itemId == R.id.gradient) {
                                MenuPopupFactory menuPopupFactory = new MenuPopupFactory(colorChooser, view);
                                new MenuInflater(colorChooser).inflate(R.menu.harmony, menuPopupFactory.menu);
                                menuPopupFactory.listener = new ClickCallback(colorChooser, Gradient.class, 5);
                                PopupHelper popupHelper = menuPopupFactory.popupHelper;
                                if (popupHelper.isShowing()) {
                                    return true;
                                }
                                if (popupHelper.anchorView == null) {
                                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                                }
                                popupHelper.show(0, 0, false, false);
                                return true;
                            }
                            // Under role 4, any item other than palette or gradient leaves the
                            // click unhandled.
                            break;
                        }
                        default: {
                            // Here value must be the ColorChooser and extra the activity Class;
                            // each harmony becomes a semicolon-separated hex list in parameters
                            // that includes the current color.
                            ColorChooser colorChooser = (ColorChooser) clickCallback.value;
                            int itemId = menuItem.getItemId();
                            String parameters;
                            String type;
                            // Shades pair a darkened copy with the current color, sent as a
                            // two-stop gradient.
                            if (itemId == R.id.harmony_shades) {
                                StringBuilder builder = new StringBuilder();
                                int color = colorChooser.currentColor;
                                // Each channel is cut to a tenth and truncated by the int casts;
                                // for example (200, 100, 50) becomes (20, 10, 5).
                                float red = Color.red(color) * 0.1F;
                                float green = Color.green(color) * 0.1F;
                                float blue = Color.blue(color) * 0.1F;
                                float max = Math.max(red, Math.max(green, blue));
                                if (max > 255.0F) {
                                    float scale = 255.0F / max;
                                    red *= scale;
                                    green *= scale;
                                    blue *= scale;
                                }
                                parameters = builder.append(ColorUtils.toHex(Color.rgb((int) red, (int) green, (int) blue))).append(";")
                                        .append(ColorUtils.toHex(colorChooser.currentColor)).toString();
                                type = "gradient";
                            } else {
                                // The remaining harmonies keep saturation and value and change
                                // only the hue, in degrees; analogous lists hue +330, the current
                                // color, then hue +30.
                                if (itemId == R.id.harmony_analogous) {
                                    float[] hsv = ColorConverter.colorToHsv(Color.red(colorChooser.currentColor),
                                            Color.green(colorChooser.currentColor), Color.blue(colorChooser.currentColor));
                                    parameters = ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 330.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(colorChooser.currentColor) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 30.0F, hsv[1], hsv[2]));
                                } else if (itemId == R.id.harmony_triadic) {
                                    // Triadic lists hue +240, the current color, then hue +120,
                                    // three colors in all.
                                    float[] hsv = ColorConverter.colorToHsv(Color.red(colorChooser.currentColor),
                                            Color.green(colorChooser.currentColor), Color.blue(colorChooser.currentColor));
                                    parameters = ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 240.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(colorChooser.currentColor) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 120.0F, hsv[1], hsv[2]));
                                } else if (itemId == R.id.harmony_split_complementary) {
                                    // Split complementary uses +210 and +150, the two hues 30
                                    // degrees either side of the +180 complement.
                                    float[] hsv = ColorConverter.colorToHsv(Color.red(colorChooser.currentColor),
                                            Color.green(colorChooser.currentColor), Color.blue(colorChooser.currentColor));
                                    parameters = ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 210.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(colorChooser.currentColor) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 150.0F, hsv[1], hsv[2]));
                                } else if (itemId == R.id.harmony_square) {
                                    // Square adds +270, +90 and +180 around the current color,
                                    // four colors in all.
                                    float[] hsv = ColorConverter.colorToHsv(Color.red(colorChooser.currentColor),
                                            Color.green(colorChooser.currentColor), Color.blue(colorChooser.currentColor));
                                    parameters = ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 270.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(colorChooser.currentColor) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 90.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 180.0F, hsv[1], hsv[2]));
                                } else {
                                    // An unknown item id leaves the listener switch, so no
                                    // activity starts and the click returns false.
                                    if (itemId != R.id.harmony_hexadic) {
                                        break;
                                    }
                                    float[] hsv = ColorConverter.colorToHsv(Color.red(colorChooser.currentColor),
                                            Color.green(colorChooser.currentColor), Color.blue(colorChooser.currentColor));
                                    // Hexadic lists six colors: hue +300, the current color, then
                                    // +60 through +240 in 60-degree steps.
                                    parameters = ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 300.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(colorChooser.currentColor) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 60.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 120.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 180.0F, hsv[1], hsv[2])) + ";"
                                            + ColorUtils.toHex(ColorConverter.hsvToColor(hsv[0] + 240.0F, hsv[1], hsv[2]));
                                }
                                // All hue-based harmonies are sent as type list, while shades use
                                // gradient.
                                type = "list";
                            }
                            // The activity Class also picks which static usage counter goes up:
                            // Gradient bumps the gradient count, and any other class bumps the
                            // palette count.
                            Class activityClass = (Class) clickCallback.extra;
                            if (activityClass.equals(Gradient.class)) {
                                StatsHolder.gradientOpenCount++;
                            } else {
                                StatsHolder.paletteOpenCount++;
                            }
                            // The new activity receives the type, the parameters string and the
                            // raw current color as extras, and the click counts as handled.
                            Intent intent = new Intent(colorChooser, activityClass);
                            intent.putExtra("type", type);
                            intent.putExtra("parameters", parameters);
                            intent.putExtra("color", colorChooser.currentColor);
                            colorChooser.startActivity(intent);
                            return true;
                        }
                    }
                    clickHandled = false;
                }
                return clickHandled;
            }
        }
    }

    @Override
    public void attachCallback(ClickCallback callback) {
        // Forwards to the CaptureConfigHolder that getConfigImpl casts from value.
        getConfigImpl().attachCallback(callback);
    }

    @Override
    public int getSource() {
        // The role-5 getters read straight from the wrapped platform ContentInfo.
        return ((ContentInfo) value).getSource();
    }

    @Override
    public ClipData getClipData() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public ContentInfoCompat toCompat() {
        // Builds a ContentInfo from the stored builder and wraps it in a role-5 holder, the form
        // that toString labels ContentInfoCompat.
        return new ContentInfoCompat(new MultiTypeHolder(((ContentInfo.Builder) value).build()));
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public CaptureConfigHolder getConfigImpl() {
        return (CaptureConfigHolder) value;
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoBuilderUtil.setExtras((ContentInfo.Builder) value, extras);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoBuilderUtil.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public OptionValue getRequiredOption(CaptureOption option) {
        return ConfigHelper.getOptionPriority(this, option);
    }

    private final void onMenuChanged(MenuBuilder menu) {
    }

    @Override
    public boolean onSubMenuSelected(MenuBuilder subMenu) {
        // Selecting the presenter's own root menu is refused. A submenu must have a non-null item,
        // or Objects.requireNonNull throws, and the choice goes to the presenter's callback, or is
        // refused when none is set.
        if (subMenu == ((MenuPresenter) value).menu) {
            return false;
        }
        Objects.requireNonNull(((MenuItemImpl) subMenu).item);
        MenuCallback menuCallback = ((MenuPresenter) value).callback;
        if (menuCallback == null) {
            return false;
        }
        return menuCallback.onSubMenuSelected(subMenu);
    }

    @Override
    public void notifyMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu first closes its whole root menu with false as the argument; then the
        // presenter's callback, if any, is told about the original menu and flag.
        if (menu instanceof MenuItemImpl) {
            ((MenuItemImpl) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback menuCallback = ((MenuPresenter) value).callback;
        if (menuCallback != null) {
            menuCallback.notifyMenuClosed(menu, allMenusAreClosing);
        }
    }

    public int getPixelStride2() {
        // The image-plane accessors return stride and buffer values straight from the wrapped
        // Image.Plane.
        return ((Image.Plane) value).getPixelStride();
    }

    public int getRowStride2() {
        return ((Image.Plane) value).getRowStride();
    }

    public ByteBuffer getPlaneBuffer() {
        return ((Image.Plane) value).getBuffer();
    }

    public OutputSizesHolder createAccessibilityNodeInfo(int virtualViewId) {
        // The accessibility hooks are stubs: no node, no focus, and no action is handled.
        return null;
    }

    public OutputSizesHolder findFocus(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public String toString() {
        // Role 5 prints the wrapped ContentInfo inside a ContentInfoCompat label; other roles use
        // Object's default form.
        switch (discriminator) {
            case 5:
                return "ContentInfoCompat{" + value + "}";
            default:
                return super.toString();
        }
    }

    public MultiTypeHolder(int discriminator) {
        this.discriminator = discriminator;
        // Roles 21 and 22 fetch a quirk from the global QuirkManager registry. Any other role
        // builds an input connection over this holder, with API 26 and later getting
        // InputConnectionApi26.
        switch (discriminator) {
            case 21:
                this.value = QuirkManager.quirks.getQuirk(SmallDisplaySizeQuirk.class);
                return;
            case 22:
                this.value = QuirkManager.quirks.getQuirk(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            default:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.value = new InputConnectionApi26(this);
                } else {
                    this.value = new InputConnectionLegacy(this);
                }
                return;
        }
    }

    public MultiTypeHolder(int discriminator, boolean ignored) {
        // Sets only the role; value stays null.
        this.discriminator = discriminator;
    }

    public MultiTypeHolder(AtomicCounter atomicCounter) {
        // Role 11 holds a new counter that starts at zero.
        this.discriminator = 11;
        this.value = new AtomicInteger(0);
    }

    public MultiTypeHolder(QuirkRegistry quirkRegistry, int discriminator) {
        this.discriminator = discriminator;
        // Role 23 stores the session quirk itself; other roles store only the range from the
        // legacy AE FPS quirk, or null when the registry has no such quirk.
        switch (discriminator) {
            case 23:
                this.value = quirkRegistry.getQuirk(CaptureSessionOnClosedNotCalledQuirk.class);
                return;
            default:
                AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) quirkRegistry.getQuirk(AeFpsRangeLegacyQuirk.class);
                if (quirk == null) {
                    this.value = null;
                    return;
                } else {
                    this.value = quirk.range;
                    return;
                }
        }
    }

    public MultiTypeHolder(CameraCaptureSession session, Handler handler) {
        // Role 12 wraps a capture session: API 28 and later use the V28 wrapper with null as its
        // second argument, and older levels route callbacks through an executor over the given
        // handler.
        this.discriminator = 12;
        if (Build.VERSION.SDK_INT >= 28) {
            this.value = new CameraSessionCompatV28(session, null);
            return;
        }
        this.value = new CameraSessionCompat(session, new CallbackExecutor(handler));
    }

    public MultiTypeHolder(CameraDevice cameraDevice, Handler handler) {
        // Role 14 picks a device wrapper by API level: 28 and up, 24 to 27, or the older compat
        // class; only the API 28 path rejects a null device up front.
        this.discriminator = 14;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            this.value = new CameraDeviceCompatV28(Objects.requireNonNull(cameraDevice), null);
        } else if (sdk >= 24) {
            this.value = new CameraDeviceCompatV24(cameraDevice, new CallbackExecutor(handler));
        } else {
            this.value = new CameraSessionCompat(cameraDevice, new CallbackExecutor(handler));
        }
    }

    public MultiTypeHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        // Role 16 holds a clip record: ClipboardRecordApi25 from API 25, otherwise a
        // MenuPopupFactory built from the same three values plus the extra argument 15.
        this.discriminator = 16;
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new ClipboardRecordApi25(contentUri, description, linkUri);
        } else {
            this.value = new MenuPopupFactory(contentUri, description, linkUri, 15);
        }
    }

    /**
     * Returns a role-17 wrapper over the camera's dynamic range profiles when API 33 or later
     * reports them, and the shared DynamicRangesNone instance otherwise, including when the key is
     * absent.
     */
    public static MultiTypeHolder fromCharacteristics(CharacteristicsReader characteristics) {
        MultiTypeHolder dynamicRanges = null;
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                util.Checks.checkArgument(Build.VERSION.SDK_INT >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
                dynamicRanges = new MultiTypeHolder(17, new DynamicRangeProfilesWrapper(profiles));
            }
        }
        return dynamicRanges == null ? DynamicRangesNone.INSTANCE : dynamicRanges;
    }

    public MultiTypeHolder(ContentInfo contentInfo) {
        // Role 5 requires a non-null ContentInfo and fails at once with NullPointerException
        // otherwise.
        this.discriminator = 5;
        Objects.requireNonNull(contentInfo);
        this.value = contentInfo;
    }

    public MultiTypeHolder(ClipData clip, int source) {
        // Role 4 holds a ContentInfo.Builder made from the clip and source, which the builder
        // setters and toCompat then use.
        this.discriminator = 4;
        this.value = ContentInfoBuilderUtil.newBuilder(clip, source);
    }
}
