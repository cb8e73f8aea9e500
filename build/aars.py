#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root:
1. unpacks the AARs that dependency:copy-dependencies put in target/aar, their classes into target/classes;
2. rewrites each AAR's res for Debian's aapt 1 and runs aapt over the app's res and theirs, giving the R
   classes (target/generated-sources/r) and target/resources.ap_ that Robolectric reads;
3. copies src/main/java less the files that left-out.txt matches into target/src-active, which Maven compiles;
4. writes Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# packages the code imports R from, beside the manifest's own
EXTRA = ['app', 'app.core', 'ru.obtavia', 'ru.evtatia.sdk.auth', 'ru.evtatia.sdk.guiCompose']


def unpack_aars():
    libs = []
    for aar in sorted(glob.glob(f'{T}/aar/*.aar')):
        out = aar[:-4]
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        for jar in [f'{out}/classes.jar'] + sorted(glob.glob(f'{out}/libs/*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(f'{T}/classes')
        libs.append(out)
    return libs


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return text


def fix_res(src, dst):
    """A copy of an AAR's res that aapt 1 (API 29 framework) takes."""
    macros, percents = {}, set()
    for f in glob.glob(f'{src}/values*/*.xml'):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
        percents.update(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', open(f, encoding='utf-8').read()))
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(f'{dst}/{d}', exist_ok=True)
        for f in os.listdir(f'{src}/{d}'):
            p = f'{src}/{d}/{f}'
            if not f.endswith('.xml'):
                shutil.copy(p, f'{dst}/{d}/{f}')
                continue
            text = open(p, encoding='utf-8').read()
            for _ in range(3):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'@dimen/([A-Za-z0-9_.]+)',
                          lambda m: '@fraction/' + m.group(1) if m.group(1) in percents else m.group(0), text)
            if d.startswith('values'):
                text = fix_values(text, macros)
            else:
                text = re.sub(r'@id/', '@+id/', text)
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            open(f'{dst}/{d}/{f}', 'w', encoding='utf-8').write(text)


def app_res():
    """The app's res, navigation/ moved to xml/ (aapt 1 knows no navigation type)."""
    dst = f'{T}/app-res'
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree('src/main/res', dst)
    navs = []
    for d in glob.glob(f'{dst}/navigation*'):
        x = d.replace('navigation', 'xml', 1)
        os.makedirs(x, exist_ok=True)
        for f in os.listdir(d):
            shutil.move(f'{d}/{f}', f'{x}/{f}')
            navs.append(f[:-4])
        os.rmdir(d)
    for f in glob.glob(f'{dst}/*/*.xml'):
        text = open(f, encoding='utf-8').read()
        new = text.replace('@navigation/', '@xml/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
    return dst, sorted(set(navs))


def aapt(libs):
    res_dirs, packages = [], []
    for lib in libs:
        name = os.path.basename(lib)
        man = f'{lib}/AndroidManifest.xml'
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        if os.path.isdir(f'{lib}/res') and os.listdir(f'{lib}/res'):
            dst = f'{T}/aar-res/{name}'
            if not os.path.isdir(dst):
                fix_res(f'{lib}/res', dst)
            res_dirs.append(dst)
    app, navs = app_res()
    gen = f'{T}/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-S', app]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(EXTRA + packages), '-J', gen, '-F', f'{T}/resources.ap_']
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    for rj in glob.glob(f'{gen}/**/R.java', recursive=True):
        text = open(rj, encoding='utf-8').read()
        # android:lStar is past the API 29 framework that aapt 1 reads: its styleable index is the app attr's
        text = re.sub(r'(\n\s*public static (?:final )?int )(\w+)_lStar(\s*=\s*\d+;)',
                      lambda m: m.group(0) + m.group(1) + m.group(2) + '_android_lStar' + m.group(3), text)
        if navs:
            alias = ''.join(f'        public static final int {n} = R.xml.{n};\n' for n in navs)
            text = text.rstrip().rstrip('}') + f'    public static final class navigation {{\n{alias}    }}\n}}\n'
        open(rj, 'w', encoding='utf-8').write(text)


def pattern_regex(p):
    out, i = '', 0
    while i < len(p):
        if p.startswith('**/', i):
            out += '(.*/)?'
            i += 3
        elif p.startswith('**', i):
            out += '.*'
            i += 2
        elif p[i] == '*':
            out += '[^/]*'
            i += 1
        elif p[i] == '?':
            out += '[^/]'
            i += 1
        else:
            out += re.escape(p[i])
            i += 1
    return re.compile(out + '(/.*)?$')


def copy_sources():
    pats = []
    if os.path.exists('left-out.txt'):
        for line in open('left-out.txt', encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#'):
                pats.append(pattern_regex(line.rstrip('/')))
    dst = f'{T}/src-active'
    shutil.rmtree(dst, ignore_errors=True)
    n = 0
    for root, _, files in os.walk('src/main/java'):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), 'src/main/java')
            if any(p.match(rel) for p in pats):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dst, rel))
            n += 1
    os.makedirs(dst, exist_ok=True)
    print(f'aars.py: {n} files of src/main/java compiled, the rest matched by left-out.txt')


def test_config():
    d = f'{T}/test-classes/com/android/tools'
    os.makedirs(d, exist_ok=True)
    base = os.path.abspath('.')
    open(f'{d}/test_config.properties', 'w').write(
        f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n'
        f'android_resource_apk={base}/{T}/resources.ap_\n'
        f'android_merged_assets={base}/src/main/assets\n'
        'android_custom_package=ru.obtavia.app\n')


if __name__ == '__main__':
    libs = unpack_aars()
    aapt(libs)
    copy_sources()
    test_config()
