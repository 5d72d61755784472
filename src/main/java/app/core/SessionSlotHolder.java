/*
 * Packs several unrelated roles into one class with three untyped slots; kind is fixed by the
 * constructor used and selects the role: a stack of bindings (0), view fade animators (1),
 * copyable sources (2), trace context with a sample value (3), a latch with an event handler (4),
 * mask animations (5), native-library loading (6) and biometric status checks (9), among others.
 * Methods cast the slots to the types their role's constructor stored, so a method called on an
 * instance of the wrong kind can fail at run time. The loading role rethrows any failure
 * unchecked.
 */
package app.core;

import app.tasks.AppComponentHolder;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import app.data.MultiBuffer;
import app.maps.util2.MapUtils;
import app.modules.ModuleAvailabilityChecker;
import app.di2.ApplicationComponent;
import app.di2.ModuleComponent;
import app.frameclock.ComposerHelpers;
import app.support.MultiTypeHolder;
import account.addresses.MultiHelper;
import biometric.BiometricApi29;
import biometric.BiometricApi30;
import biometric.KeyguardHelper;
import biometric.PackageFeatures;
import biometric.PromptHost;
import bitmap.BitmapHandle;
import app.appupdate.ContextHolder;
import client.ClientOptions;
import client.ContextClient;
import crypto.OffsetMath;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import fingerprint.FingerprintAccess;
import host.ContextSource;
import com.airbnb.lottie.model.content.Mask;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import provider.ObjectProvider;
import relink.LibraryFileFilter;
import relink.LibraryInstaller;
import rng.BitRandom;
import rng.RandomHolder;
import traceids.TraceIdentifier;
import tracing.CopyableSource;
import tracing.EventHandler;
import tracing.SourceRoot;
import tracing.SourceState;
import tracing.SpanIdentifier;
import ui.AndroidComposeView;

import com.quanomex.valueclubcard.R;
import com.getkeepsafe.relinker.MissingLibraryException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class SessionSlotHolder implements CopyableSource, ObjectProvider, u2.n_2 {
    // Selects which of the roles below this instance fills.
    public final int kind;
    /**
     * What each slot holds depends on kind; for the stack role, for example, primary is the root
     * binding, secondary the list of saved values and tertiary the current value.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Stores the kind and the three slots with no other setup; copy() builds its kind-2 instances
     * through this constructor.
     */
    public SessionSlotHolder(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only kind 2 overrides cloning, by returning copy(); every other kind falls through to
        // Object.clone.
        switch (this.kind) {
            case 2:
                return copy();
            default:
                return super.clone();
        }
    }

    /**
     * Kind 4 starts with a latch that needs one countDown to release and an empty AtomicReference,
     * paired with the handler in secondary.
     */
    public SessionSlotHolder(long value, EventHandler eventHandler) {
        this.kind = 4;
        this.primary = new CountDownLatch(1);
        this.secondary = eventHandler;
        this.tertiary = new AtomicReference();
    }

    /**
     * Kind 0: the binding is both the root (primary) and the initial current value (tertiary),
     * with an empty stack of saved values.
     */
    public SessionSlotHolder(CafeSolBinding cafeSolBinding) {
        this.kind = 0;
        this.primary = cafeSolBinding;
        this.secondary = new ArrayList<>();
        this.tertiary = cafeSolBinding;
    }

    /**
     * Kind 3 keeps the trace and span ids and gives the holder's map a "sentry-sample_rand" entry
     * when it lacks one.
     */
    public SessionSlotHolder(TraceIdentifier traceId, SpanIdentifier spanId, MultiTypeHolder multiTypeHolder) {
        this.kind = 3;
        this.primary = traceId;
        this.secondary = spanId;
        // A missing holder is replaced with a fresh one, so the map lookups below have a payload
        // to read from.
        if (multiTypeHolder == null) {
            multiTypeHolder = new MultiTypeHolder(12);
        }
        HashMap map = (HashMap) multiTypeHolder.payload;
        // An existing value is kept untouched; a new value is generated only when the key is
        // absent or mapped to null.
        if ((String) map.get("sentry-sample_rand") == null) {
            String sampleRate = (String) map.get("sentry-sample_rate");
            String sampleRand = null;
            if (sampleRate != null) {
                try {
                    com.google.common.util.concurrent.s.p(Double.parseDouble(sampleRate));
                } catch (NumberFormatException ignored) {
                }
            }
            BitRandom random = (BitRandom) RandomHolder.current.get();
            // 53 random bits scaled into [0, 1)
            Double randomValue = (((long) random.nextBits(26) << 27) + random.nextBits(27)) * 1.1102230246251565e-16;
            // A value this check rejects leaves sampleRand null.
            if (com.google.common.util.concurrent.s.p(randomValue)) {
                // Locale.ROOT fixes '.' as the decimal separator whatever the device locale; the
                // pattern allows at most 16 fractional digits and forces no trailing zeros.
                sampleRand = new DecimalFormat("#.################", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(randomValue);
            }
            // The entry is written only when the holder's flag is set, and it can be null if the
            // check above rejected the value.
            if (multiTypeHolder.flag) {
                map.put("sentry-sample_rand", sampleRand);
            }
        }
        // The holder is kept whether or not its map was changed.
        this.tertiary = multiTypeHolder;
    }

    @Override
    public CopyableSource copy() {
        // The root in primary is shared with the copy, while both child sources are copied
        // recursively; the copy gets kind 2, so its own clone() also goes through copy().
        return new SessionSlotHolder((SourceRoot) this.primary, ((CopyableSource) this.secondary).copy(), ((CopyableSource) this.tertiary).copy(), 2);
    }

    @Override
    public SourceState state() {
        // The state is declared as SourceState, so the instanceof test fails only for null: a null
        // state from the tertiary source, then from the secondary one, is returned at once, and
        // the root's state is returned only when both are non-null.
        SourceState tertiaryState = ((CopyableSource) this.tertiary).state();
        if (!(tertiaryState instanceof SourceState)) {
            return tertiaryState;
        }
        SourceState secondaryState = ((CopyableSource) this.secondary).state();
        if (!(secondaryState instanceof SourceState)) {
            return secondaryState;
        }
        return ((SourceRoot) this.primary).rootState;
    }

    /**
     * Kind 6: primary records the library names already loaded by this instance, secondary serves
     * as the loader and tertiary holds the installer.
     */
    public SessionSlotHolder() {
        this.kind = 6;
        this.secondary = new ModuleAvailabilityChecker(1);
        this.tertiary = new LibraryInstaller();
        this.primary = new HashSet();
    }

    /**
     * Path of the extracted copy: the platform file name from mapLibraryName inside the
     * app-private "lib" directory, which getDir creates if it is absent.
     */
    public File getLibraryFile(Context context) {
        ((ModuleAvailabilityChecker) this.secondary).getClass();
        return new File(context.getDir("lib", 0), System.mapLibraryName("twilio-convo-native"));
    }

    /**
     * Loads the native library at most once per instance. It tries the normal library path first;
     * on UnsatisfiedLinkError it extracts the library from the zip entry that
     * LibraryInstaller.findLibrary locates into getLibraryFile, then loads that file by absolute
     * path.
     */
    public void loadNativeLibrary(Context context) {
        try {
            ModuleAvailabilityChecker loader = (ModuleAvailabilityChecker) this.secondary;
            HashSet hashSet = (HashSet) this.primary;
            // The name set is checked before anything else, so repeat calls return without
            // touching the file system.
            if (hashSet.contains("twilio-convo-native")) {
                logFormatted("%s already loaded previously!", "twilio-convo-native");
                return;
            }
            try {
                loader.getClass();
                System.loadLibrary("twilio-convo-native");
                // The name is recorded only after loadLibrary returns, so a failed attempt leaves
                // it absent and a later call tries again.
                hashSet.add("twilio-convo-native");
                logFormatted("%s (%s) was loaded normally!", "twilio-convo-native", null);
            } catch (UnsatisfiedLinkError e) {
                logFormatted("Loading the library normally failed: %s", Log.getStackTraceString(e));
                logFormatted("%s (%s) was not loaded normally, re-linking...", "twilio-convo-native", null);
                File libraryFile = getLibraryFile(context);
                // An extracted copy left by an earlier run is reused as it is; cleanup and
                // extraction run only when the file is missing.
                if (!libraryFile.exists()) {
                    File dir = context.getDir("lib", 0);
                    File currentLibraryFile = getLibraryFile(context);
                    loader.getClass();
                    File[] listFiles = dir.listFiles(new LibraryFileFilter(System.mapLibraryName("twilio-convo-native")));
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            // Deletes every other file in the directory that the filter accepts,
                            // keeping only the path about to be written.
                            if (!file.getAbsolutePath().equals(currentLibraryFile.getAbsolutePath())) {
                                file.delete();
                            }
                        }
                    }
                    // When SUPPORTED_ABIS is empty the legacy CPU_ABI fields are used instead; for
                    // example, an empty CPU_ABI2 yields a one-element array holding only CPU_ABI.
                    String[] abis = Build.SUPPORTED_ABIS;
                    if (abis.length <= 0) {
                        String secondaryAbi = Build.CPU_ABI2;
                        if (secondaryAbi == null || secondaryAbi.length() == 0) {
                            abis = new String[]{Build.CPU_ABI};
                        } else {
                            abis = new String[]{Build.CPU_ABI, secondaryAbi};
                        }
                    }
                    String mapLibraryName = System.mapLibraryName("twilio-convo-native");
                    ((LibraryInstaller) this.tertiary).getClass();
                    MultiHelper found = null;
                    try {
                        // A non-null result carries the zip in first and the matching entry in
                        // second, as the casts below expect.
                        found = LibraryInstaller.findLibrary(context, abis, mapLibraryName, this);
                        if (found == null) {
                            String[] foundLibraries;
                            try {
                                foundLibraries = LibraryInstaller.listLibraries(context, mapLibraryName);
                            } catch (Exception listError) {
                                foundLibraries = new String[]{listError.toString()};
                            }
                            // With no match, the error lists what listLibraries reports, or the
                            // listing failure's text in its place, and reaches the caller through
                            // sneakyThrow.
                            throw new MissingLibraryException(mapLibraryName, abis, foundLibraries);
                        }
                        ZipFile zipFile = (ZipFile) found.first;
                        // Up to five extraction attempts are made. A file that can't be created,
                        // an IO error or a size mismatch moves on to the next attempt; after five
                        // failures the loop ends and System.load below is still tried on the file.
                        for (int attempt = 0; attempt < 5; attempt++) {
                            logFormatted("Found %s! Extracting...", mapLibraryName);
                            try {
                                if (!libraryFile.exists() && !libraryFile.createNewFile()) {
                                    continue;
                                }
                            } catch (IOException ignored) {
                                continue;
                            }
                            InputStream inputStream = null;
                            FileOutputStream fileOutputStream = null;
                            long written = 0;
                            long length;
                            try {
                                inputStream = zipFile.getInputStream((ZipEntry) found.second);
                                fileOutputStream = new FileOutputStream(libraryFile);
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                    written += (long) read;
                                }
                                fileOutputStream.flush();
                                // Syncing forces the written bytes to storage before the length on
                                // disk is read back and compared.
                                fileOutputStream.getFD().sync();
                                length = libraryFile.length();
                            } catch (FileNotFoundException ignored) {
                                continue;
                            } catch (IOException ignored) {
                                continue;
                            } finally {
                                LibraryInstaller.closeQuietly(inputStream);
                                LibraryInstaller.closeQuietly(fileOutputStream);
                            }
                            // A mismatch between the bytes copied and the file length, for example
                            // 4096 written but 0 on disk, counts as a failed attempt.
                            if (written != length) {
                                continue;
                            }
                            // Read and execute rights are granted to all users, while
                            // setWritable(true) keeps writing limited to the owner.
                            libraryFile.setReadable(true, false);
                            libraryFile.setExecutable(true, false);
                            libraryFile.setWritable(true);
                            break;
                        }
                    } finally {
                        // The zip is closed on every path, including the missing-library throw,
                        // and a failure to close it is ignored.
                        if (found != null) {
                            try {
                                ((ZipFile) found.first).close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                String absolutePath = libraryFile.getAbsolutePath();
                loader.getClass();
                // System.load needs an absolute path, unlike loadLibrary, which takes the bare
                // name.
                System.load(absolutePath);
                hashSet.add("twilio-convo-native");
                logFormatted("%s (%s) was re-linked!", "twilio-convo-native", null);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged, so callers see
            // MissingLibraryException or UnsatisfiedLinkError directly.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 9 only. On API 30 and above it returns the platform's status for the given
     * authenticators. Below that it assembles a status from mask validation, keyguard, fingerprint
     * and, on API 29, BiometricManager checks. For example, 0 is what fingerprintStatus returns
     * when the hardware exists and a fingerprint is enrolled.
     */
    public int canAuthenticate2(int authenticators) {
        int result;
        int sdkInt = Build.VERSION.SDK_INT;
        // Here and below, 1 is returned whenever the BiometricManager that is needed is null.
        if (sdkInt >= 30) {
            BiometricManager biometricManager = (BiometricManager) this.secondary;
            if (biometricManager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                return 1;
            }
            return BiometricApi30.canAuthenticateWith(biometricManager, authenticators);
        }
        // Below API 30 the bitmask is validated first: an unsupported combination gives -2 and an
        // empty mask (0) gives 12.
        if (!MapUtils.INSTANCE.isSupportedFeature(authenticators)) {
            return -2;
        }
        if (authenticators == 0) {
            return 12;
        }
        ContextSource contextSource = (ContextSource) this.primary;
        Context context = contextSource.context;
        // A missing KeyguardManager gives the same 12 as an empty mask.
        if (KeyguardHelper.getManager(context) == null) {
            return 12;
        }
        // When the mask has the bit tested by hasBit15, only the device lock matters: the result
        // is 11 unless the keyguard reports a secure device, and 0 if it does.
        if (MapUtils.INSTANCE.hasBit15(authenticators)) {
            KeyguardManager keyguardManager = KeyguardHelper.getManager(context);
            if (keyguardManager == null ? true : !KeyguardHelper.isDeviceSecure(keyguardManager)) {
                return 11;
            }
            return 0;
        } else if (sdkInt == 29) {
            // A mask with all of its low eight bits set, such as 255, uses the plain platform
            // check; a mask like 15 (15 & 255 = 15) goes on to the crypto-based check.
            if ((authenticators & 255) == 255) {
                BiometricManager biometricManager = (BiometricManager) this.secondary;
                if (biometricManager == null) {
                    Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                    return 1;
                }
                return BiometricApi29.canAuthenticate(biometricManager);
            }
            // canAuthenticate(CryptoObject) is found by reflection and an Integer result is
            // returned directly. A missing method, a null crypto object, a wrong return type or a
            // failed invoke falls through to the plain check.
            Method method = BiometricApi29.findCryptoCanAuthenticate();
            if (method != null) {
                BiometricPrompt.CryptoObject cryptoObject = OffsetMath.toCryptoObject(OffsetMath.createCryptoSource());
                if (cryptoObject != null) {
                    try {
                        Object invoke = sdkInt == 29 ? method.invoke((BiometricManager) this.secondary, new Object[]{cryptoObject}) : null;
                        if (invoke instanceof Integer) {
                            return ((Integer) invoke).intValue();
                        }
                        Log.w("BiometricManager", "Invalid return type for canAuthenticate(CryptoObject).");
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e);
                    }
                }
            }
            BiometricManager biometricManager = (BiometricManager) this.secondary;
            if (biometricManager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                result = 1;
            } else {
                result = BiometricApi29.canAuthenticate(biometricManager);
            }
            // Models listed in R.array.assume_strong_biometrics_models keep the plain result, as
            // does any nonzero result; a null model never matches the list.
            String model = Build.MODEL;
            boolean assumeStrong = false;
            if (!(Build.VERSION.SDK_INT >= 30 || model == null)) {
                String[] stringArray = context.getResources().getStringArray(R.array.assume_strong_biometrics_models);
                int length = stringArray.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (model.equals(stringArray[index])) {
                        assumeStrong = true;
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (assumeStrong || result != 0) {
                return result;
            }
            // Reached only when the plain check gave 0 on an unlisted model. Without a secure
            // keyguard the fingerprint status decides; with one, the result is 0 only if
            // fingerprintStatus is 0, and -1 otherwise.
            KeyguardManager keyguardManager = KeyguardHelper.getManager(contextSource.context);
            if (keyguardManager == null ? true : !KeyguardHelper.isDeviceSecure(keyguardManager)) {
                return fingerprintStatus();
            }
            if (fingerprintStatus() == 0) {
                return 0;
            }
            return -1;
        } else if (sdkInt != 28) {
            // API 27 and below rely on fingerprintStatus alone.
            return fingerprintStatus();
        } else {
            // API 28: without the fingerprint package feature the result is 12; otherwise the same
            // keyguard and fingerprint rules as on API 29 apply.
            boolean hasFingerprint = false;
            if (context != null && context.getPackageManager() != null && PackageFeatures.hasFingerprint(context.getPackageManager())) {
                hasFingerprint = true;
            }
            if (!hasFingerprint) {
                return 12;
            }
            KeyguardManager keyguardManager = KeyguardHelper.getManager(contextSource.context);
            if (keyguardManager == null ? true : !KeyguardHelper.isDeviceSecure(keyguardManager)) {
                return fingerprintStatus();
            }
            if (fingerprintStatus() == 0) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Fingerprint-only status: 1 without a FingerprintAccess (the constructor creates one only up
     * to API 29), 12 when no manager exists or no hardware is detected, 11 when none are enrolled,
     * and 0 otherwise.
     */
    public int fingerprintStatus() {
        FingerprintAccess fingerprintAccess = (FingerprintAccess) this.tertiary;
        if (fingerprintAccess == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
            return 1;
        }
        FingerprintManager manager = FingerprintAccess.managerFor(fingerprintAccess.context);
        if (manager != null && manager.isHardwareDetected()) {
            FingerprintManager enrolledManager = FingerprintAccess.managerFor(fingerprintAccess.context);
            if (enrolledManager == null || !enrolledManager.hasEnrolledFingerprints()) {
                return 11;
            }
            return 0;
        }
        return 12;
    }

    /**
     * Builds a ContextClient from the options that primary provides and the context of the
     * component held in tertiary; secondary is asked to provide as well before the client is
     * built.
     */
    @Override
    public Object provide() {
        Object options = ((ObjectProvider) this.primary).provide();
        ((ObjectProvider) this.secondary).provide();
        ContextHolder clientModule = (ContextHolder) this.tertiary;
        return new ContextClient((ClientOptions) options, ((AppComponentHolder) clientModule.getComponent()).getContext());
    }

    /**
     * Kind 0: empties the stack of saved values, makes the root current again and clears the
     * root's children, so the stack and the tree restart together.
     */
    public void reset() {
        ((ArrayList) this.secondary).clear();
        this.tertiary = (CafeSolBinding) this.primary;
        ((CafeSolBinding) this.primary).clearChildren();
    }

    /**
     * Saves the current value on the stack and makes obj current; a matching pop restores the
     * saved value.
     */
    public void push(Object obj) {
        ((ArrayList) this.secondary).add(this.tertiary);
        this.tertiary = obj;
    }

    /**
     * Transcodes by drawable type: a bitmap drawable is wrapped with the bitmap pool from primary
     * and handed to secondary, a GifDrawable goes to tertiary, and any other drawable yields null.
     */
    @Override
    public m6.v_2 c(m6.v_2 resource, k6.i_2 imageSizeSpec) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((MultiBuffer) this.secondary).c(BitmapHandle.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.primary), imageSizeSpec);
        }
        if (drawable instanceof GifDrawable) {
            return ((u2.n_2) this.tertiary).c(resource, imageSizeSpec);
        }
        return null;
    }

    /**
     * Restores the most recently pushed value; popping an empty stack reports "empty stack"
     * through ComposerHelpers.fail.
     */
    public void pop() {
        ArrayList arrayList = (ArrayList) this.secondary;
        if (arrayList.isEmpty()) {
            ComposerHelpers.fail("empty stack");
            throw null;
        }
        this.tertiary = arrayList.remove(arrayList.size() - 1);
    }

    /**
     * Current value of the stack role: the root after a reset, otherwise whatever push or pop set
     * last.
     */
    public Object getValue() {
        return this.tertiary;
    }

    /**
     * Asks the root binding's owner view to refresh; a binding with no owner is left alone.
     */
    public void dispose() {
        AndroidComposeView androidComposeView = ((CafeSolBinding) this.primary).owner;
        if (androidComposeView != null) {
            androidComposeView.refresh();
        }
    }

    /**
     * Kind 1: loads hide and show animator sets from resources, both targeting the view; hiding
     * waits 1000 ms before it starts, and the hide set gets a listener bound to the view.
     */
    public SessionSlotHolder(View view) {
        this.kind = 1;
        this.primary = view;
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.fastscroll__default_hide);
        this.secondary = animatorSet;
        animatorSet.setStartDelay(1000);
        animatorSet.setTarget(view);
        AnimatorSet animatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.fastscroll__default_show);
        this.tertiary = animatorSet2;
        animatorSet2.setTarget(view);
        animatorSet.addListener(new androidx.recyclerview.widget.y_2(view));
        // The pivot comes from the current measured size, which is 0 before the view's first
        // measure.
        updatePivot();
    }

    /**
     * Kind 8 keeps only the prompt host, in tertiary.
     */
    public SessionSlotHolder(PromptHost promptHost) {
        this.kind = 8;
        this.tertiary = promptHost;
    }

    /**
     * Kind 12 pairs the application and module components; tertiary stays null.
     */
    public SessionSlotHolder(ApplicationComponent applicationComponent, ModuleComponent moduleComponent) {
        this.kind = 12;
        this.primary = applicationComponent;
        this.secondary = moduleComponent;
    }

    /**
     * Kind 9: a BiometricManager is created on API 29 and above and a FingerprintAccess on API 29
     * and below, so API 29 gets both and canAuthenticate2 can fall back from one to the other.
     */
    public SessionSlotHolder(ContextSource contextSource) {
        Object biometricManager;
        this.kind = 9;
        this.primary = contextSource;
        Context context = contextSource.context;
        if (Build.VERSION.SDK_INT >= 29) {
            biometricManager = BiometricApi29.createManager(context);
        } else {
            biometricManager = null;
        }
        this.secondary = biometricManager;
        this.tertiary = Build.VERSION.SDK_INT <= 29 ? new FingerprintAccess(context, 0) : null;
    }

    /**
     * Kind 5: for each mask, index i of secondary holds its path animation and index i of primary
     * its opacity animation, keeping both lists aligned with the mask list in tertiary.
     */
    public SessionSlotHolder(List list) {
        this.kind = 5;
        this.tertiary = list;
        this.secondary = new ArrayList(list.size());
        this.primary = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            ((ArrayList) this.secondary).add(new ShapeKeyframeAnimation((List) ((Mask) list.get(i)).getMaskPath().getKeyframes()));
            ((ArrayList) this.primary).add(((Mask) list.get(i)).getOpacity().createAnimation());
        }
    }

    public static void logFormatted(String str, Object... objArr) {
        String.format(Locale.US, str, objArr);
    }

    /**
     * Moves the pivot to the bottom-right corner of the measured size; for example, a 40 x 200
     * view gets pivot (40, 200).
     */
    public void updatePivot() {
        View view = (View) this.primary;
        view.setPivotX(((float) view.getMeasuredWidth()) * 1.0f);
        view.setPivotY(((float) view.getMeasuredHeight()) * 1.0f);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable propagates unwrapped; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
