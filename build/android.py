#!/usr/bin/env python3
"""The Android part of the Maven build (pom.xml runs it in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes, keeping META-INF/*.kotlin_module, so that they are on the
   compile and test class paths.
2. Compiles each AAR's res/ and src/main/res with aapt2 (expanding material's @macro references,
   which aapt2 does not know), links them with src/main/AndroidManifest.xml into
   target/aapt/resources.apk, and compiles com.quanomex.valueclubcard.R and each library's R
   (its own symbols, with the linked ids) into target/classes.
3. Writes com/android/tools/test_config.properties for Robolectric's default resource mode.
4. Copies the files of src/main/java and stubs/ that are in the build (all but those listed in
   not-in-build.txt) to target/build-src.
"""
import concurrent.futures
import fcntl
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
UNPACKED = os.path.join(TARGET, 'aar')
AAPT = os.path.join(TARGET, 'aapt')
CLASSES = os.path.join(TARGET, 'classes')
APP_PACKAGE = 'com.quanomex.valueclubcard'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
NOT_IN_BUILD = os.path.join(ROOT, 'not-in-build.txt')


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(' '.join(cmd[:6]) + ' ...\n' + result.stdout + result.stderr)
        sys.exit(result.returncode)
    return result


def newer(src, dst):
    return not os.path.exists(dst) or os.path.getmtime(src) > os.path.getmtime(dst)


def unpack_aars():
    os.makedirs(CLASSES, exist_ok=True)
    names = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        names.append(name)
        out = os.path.join(UNPACKED, name)
        stamp = os.path.join(out, '.unpacked')
        if not newer(aar, stamp):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as j:
                for entry in j.namelist():
                    if entry.endswith('/') or entry.upper().startswith('META-INF/MANIFEST') \
                            or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', entry):
                        continue
                    dest = os.path.join(CLASSES, entry)
                    if not os.path.exists(dest):
                        j.extract(entry, CLASSES)
        open(stamp, 'w').close()
    return names


def macros(names):
    """name -> value of every <macro> in the AARs' values."""
    found = {}
    for name in names:
        for values in glob.glob(os.path.join(UNPACKED, name, 'res', 'values*', '*.xml')):
            text = open(values, encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                found[m.group(1)] = m.group(2).strip()
    return found


def expand_macros(res_dir, table):
    """Also points the one framework drawable that the AARs name (media's notification cancel
    button) at appcompat's clear icon: aapt2 crashes looking up @android:drawable in the
    android-all jar's resource table."""
    for path in glob.glob(os.path.join(res_dir, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        if '@macro/' not in text and '<macro' not in text and '@android:drawable/' not in text:
            continue
        text = text.replace('@android:drawable/ic_menu_close_clear_cancel', '@drawable/abc_ic_clear_material')
        text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
        for _ in range(5):
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: table[m.group(1)], text)
        open(path, 'w', encoding='utf-8').write(text)


def compile_res(names):
    flat = os.path.join(AAPT, 'flat')
    os.makedirs(flat, exist_ok=True)
    outs, stale = [], []
    for name in names:
        res = os.path.join(UNPACKED, name, 'res')
        out = os.path.join(flat, name + '.zip')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        outs.append(out)
        if newer(os.path.join(UNPACKED, name, '.unpacked'), out):
            stale.append((res, out))
    # Only AARs unpacked since their last compile are compiled (and read for macros) again.
    table = macros(names) if stale else {}

    def one(job):
        res, out = job
        expand_macros(res, table)
        run(['aapt2', 'compile', '--dir', res, '-o', out])

    with concurrent.futures.ThreadPoolExecutor(max_workers=os.cpu_count() or 2) as pool:
        list(pool.map(one, stale))
    app = os.path.join(flat, 'app.zip')
    if os.path.isdir(APP_RES):
        run(['aapt2', 'compile', '--dir', APP_RES, '-o', app])
        outs.append(app)
    return outs


def link(flats):
    gen = os.path.join(AAPT, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt2', 'link', '-I', os.path.join(AAPT, 'aapt-framework.jar'),
           '--manifest', MANIFEST, '-o', os.path.join(AAPT, 'resources.apk'),
           '--auto-add-overlay', '--java', gen, '--custom-package', APP_PACKAGE,
           # The push SDK's copied classes read the app's resources as com.melrerel.sdk.R.
           '--extra-packages', 'com.melrerel.sdk',
           '--output-text-symbols', os.path.join(AAPT, 'R.txt')]
    stable = os.path.join(ROOT, 'build', 'stable-ids.txt')
    if os.path.exists(stable):
        cmd += ['--stable-ids', stable]
    for f in flats:
        cmd += ['-R', f]
    # The app's assets (the fonts its text spans load by file name) go into the APK as on a device.
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    # The libraries' assets too (the phone number metadata the country picker reads, ...).
    for name in sorted(os.listdir(UNPACKED)):
        lib_assets = os.path.join(UNPACKED, name, 'assets')
        if os.path.isdir(lib_assets) and os.listdir(lib_assets):
            cmd += ['-A', lib_assets]
    run(cmd)
    return gen


def library_r(names, gen):
    """Each library's R: the symbols of its R.txt with the ids linked into the app."""
    full = {}
    for line in open(os.path.join(AAPT, 'R.txt')):
        parts = line.split(' ', 3)
        full[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    packages = {}
    for name in names:
        rtxt = os.path.join(UNPACKED, name, 'R.txt')
        manifest = os.path.join(UNPACKED, name, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if not m or m.group(1) == APP_PACKAGE:
            continue
        symbols = packages.setdefault(m.group(1), {})
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in full:
                symbols.setdefault(parts[1], {})[parts[2]] = full[(parts[1], parts[2])]
    for package, types in packages.items():
        lines = ['package %s;' % package, 'public final class R {']
        for rtype in sorted(types):
            lines.append('  public static final class %s {' % rtype)
            for sym, (kind, value) in sorted(types[rtype].items()):
                if kind == 'int[]':
                    lines.append('    public static final int[] %s = %s;' % (sym, value))
                else:
                    lines.append('    public static final int %s = %s;' % (sym, value))
            lines.append('  }')
        lines.append('}')
        out = os.path.join(gen, *package.split('.'))
        os.makedirs(out, exist_ok=True)
        open(os.path.join(out, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def compile_r(gen):
    sources = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
    listing = os.path.join(AAPT, 'r-sources.txt')
    open(listing, 'w').write('\n'.join(sources) + '\n')
    run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-J-Xmx2g',
         '-d', CLASSES, '@' + listing])


def test_config():
    out = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(AAPT, 'resources.apk'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def copy_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(TARGET, 'build-src')
    left_out = set()
    if os.path.exists(NOT_IN_BUILD):
        for line in open(NOT_IN_BUILD):
            line = line.strip()
            if line and not line.startswith('#'):
                left_out.add(line)
    shutil.rmtree(out, ignore_errors=True)
    # stubs/ files are listed as stubs/... while they are worked on.
    for base, prefix in ((src, ''), (os.path.join(ROOT, 'stubs'), 'stubs/')):
        for dirpath, _, files in os.walk(base):
            for f in files:
                path = os.path.join(dirpath, f)
                rel = os.path.relpath(path, base)
                if prefix + rel in left_out or not f.endswith(('.kt', '.java')):
                    continue
                dest = os.path.join(out, prefix, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(path, dest)


def main():
    os.makedirs(TARGET, exist_ok=True)
    lock = open(os.path.join(TARGET, '.android.lock'), 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    names = unpack_aars()
    gen = link(compile_res(names))
    library_r(names, gen)
    compile_r(gen)
    test_config()
    copy_sources()


if __name__ == '__main__':
    main()
