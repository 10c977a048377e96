#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aar (target/aar-test for
   tests-only AARs): its classes.jar and libs/*.jar go into target/classes (target/test-classes).
2. Compiles each AAR's res/ and src/main/res with aapt2 and links them against Debian's
   framework-res.apk: R for the app, for shared/ and for every library, and target/resources.ap_.
3. Writes the app's BuildConfig and Robolectric's test_config.properties.
4. Mirrors src/main/java into target/generated-sources/app, less the files the pom excludes.
"""
import argparse, concurrent.futures, fnmatch, glob, os, re, shutil, subprocess, sys, threading, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.quaretia.empower.driver'
SHARED_PACKAGE = 'com.quaretia.empower.shared'


# the AARs unpack in parallel, but their jars share one classes folder: one extraction at a time
JARS_LOCK = threading.Lock()


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, 'aar-x', name)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with JARS_LOCK, zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir)
        # androidx.core declares android:lStar (API 31), which the API 29 framework lacks
        for f in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
            text = open(f, encoding='utf-8').read()
            if 'android:lStar' in text:
                text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
                open(f, 'w', encoding='utf-8').write(text)
        open(stamp, 'w').close()
    res = os.path.join(out, 'res')
    flat = os.path.join(T, 'flat', name + '.zip')
    if os.path.isdir(res) and os.listdir(res) and not os.path.exists(flat):
        subprocess.run(['aapt2', 'compile', '--dir', res, '-o', flat], check=True)
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
    return name, package, flat if os.path.exists(flat) else None


def mirror_sources(excluded):
    src = os.path.join(BASE, 'src', 'main', 'java')
    dst = os.path.join(T, 'generated-sources', 'app')
    shutil.rmtree(dst, ignore_errors=True)
    patterns = [p.strip() for p in excluded.split() if p.strip()]
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            rel = os.path.relpath(path, src).replace(os.sep, '/')
            excluded_now = False
            for p in patterns:  # later patterns win; '!pattern' takes files back in
                if fnmatch.fnmatch(rel, 'com/quaretia/empower/' + p.lstrip('!')):
                    excluded_now = not p.startswith('!')
            if excluded_now:
                continue
            target = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(path, target)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--dev-mode', default='false')
    ap.add_argument('--build-type', default='debug')
    ap.add_argument('--standin-url', default='http://127.0.0.1:18080/')
    ap.add_argument('--exclude', default='')
    args = ap.parse_args()

    for d in ('flat', 'classes', 'test-classes', 'generated-sources/r'):
        os.makedirs(os.path.join(T, d), exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(T, 'aar', '*.aar')))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, 'aar-test', '*.aar'))) if os.path.basename(a) not in main_names]
    with concurrent.futures.ThreadPoolExecutor(os.cpu_count() or 2) as pool:
        libs = list(pool.map(lambda a: unpack(a, os.path.join(T, 'classes')), main_aars))
        libs += list(pool.map(lambda a: unpack(a, os.path.join(T, 'test-classes')), test_aars))
    for f in glob.glob(os.path.join(T, 'classes', '**', 'module-info.class'), recursive=True):
        os.remove(f)

    app_flat = os.path.join(T, 'flat', 'app.zip')
    if os.path.exists(app_flat):
        os.remove(app_flat)
    subprocess.run(['aapt2', 'compile', '--dir', os.path.join(BASE, 'src', 'main', 'res'), '-o', app_flat], check=True)
    flats = [flat for _, _, flat in libs if flat]
    stub_res = os.path.join(BASE, 'stubs', 'res')
    if os.path.isdir(stub_res):  # resources of the stand-ins in stubs/ (e.g. SwipeButton's attributes)
        stub_flat = os.path.join(T, 'flat', 'stubs.zip')
        if os.path.exists(stub_flat):
            os.remove(stub_flat)
        subprocess.run(['aapt2', 'compile', '--dir', stub_res, '-o', stub_flat], check=True)
        flats.append(stub_flat)
    r_dir = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    packages = sorted({p for _, p, _ in libs} | {SHARED_PACKAGE, 'com.ebanx.swipebtn'})
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '--auto-add-overlay', '--warn-manifest-validation', '--java', r_dir, '--extra-packages', ':'.join(packages),
           '-o', os.path.join(T, 'resources.ap_')]
    for flat in flats:
        cmd += ['-R', flat]
    cmd += ['-R', app_flat]
    if subprocess.run(cmd).returncode:
        sys.exit('aapt2 link failed')

    bc = os.path.join(r_dir, *APP_PACKAGE.split('.'), 'BuildConfig.java')
    os.makedirs(os.path.dirname(bc), exist_ok=True)
    with open(bc, 'w') as f:
        f.write(f'''package {APP_PACKAGE};

/** Written by build/android.py from the pom's buildconfig.* properties. */
public final class BuildConfig {{
  public static final boolean DEBUG = {str(args.build_type != 'release').lower()};
  public static final String APPLICATION_ID = "{APP_PACKAGE}";
  public static final String BUILD_TYPE = "{args.build_type}";
  public static final boolean FLAG_DEV_MODE = {args.dev_mode};
  // Where the app's servers are: the stand-ins in stubs/server on this machine
  public static final String DRIVER_API_URL = "{args.standin_url}api/driver/";
  public static final String AUTH_URL = "{args.standin_url}auth/";
  public static final String TWILIO_API_URL = "{args.standin_url}twilio/";
  public static final String STRIPE_API_URL = "{args.standin_url}stripe/";
}}
''')

    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, 'w') as f:
        f.write(f'android_resource_apk={os.path.join(T, "resources.ap_")}\n'
                f'android_merged_manifest={os.path.join(BASE, "src", "main", "AndroidManifest.xml")}\n'
                f'android_custom_package={APP_PACKAGE}\n')

    mirror_sources(args.exclude)


if __name__ == '__main__':
    sys.exit(main())
