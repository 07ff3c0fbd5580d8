#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

Maven puts no AAR on a class path and has no Android resource compiler. This unpacks the AARs that
maven-dependency-plugin copied to target/aars/main and target/aars/test into target/classes and
target/test-classes, rewrites their resources into a form Debian's aapt (v1) accepts, and has aapt make
R.java for the app and every library package, plus target/resources.ap_ that Robolectric reads.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
work = os.path.join(target, 'aar-res')
r_out = os.path.join(target, 'generated-sources', 'r')
assets = os.path.join(target, 'assets')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unpack_classes(aar, dest):
    os.makedirs(dest, exist_ok=True)
    for name in aar.namelist():
        if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
            with zipfile.ZipFile(io.BytesIO(aar.read(name))) as jar:
                jar.extractall(dest)


def qualifier_too_new(folder):
    """aapt v1 links against the API 29 framework: folders for API 30 and above are dropped."""
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite(text, macros, values):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    while '@macro/' in text:
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    if not values:
        return text
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def main():
    for d in (work, r_out):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(assets, exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(aars, 'main', '*.aar')))
    main_names = {os.path.basename(p) for p in main_aars}
    for path in sorted(glob.glob(os.path.join(aars, 'test', '*.aar'))):
        if os.path.basename(path) not in main_names:
            with zipfile.ZipFile(path) as aar:
                unpack_classes(aar, os.path.join(target, 'test-classes'))

    res_dirs, packages, macros = [], [], {}
    for path in main_aars:
        name = os.path.basename(path)[:-4]
        with zipfile.ZipFile(path) as aar:
            unpack_classes(aar, os.path.join(target, 'classes'))
            files = aar.namelist()
            if 'R.txt' in files and aar.read('R.txt').strip():
                manifest = aar.read('AndroidManifest.xml').decode('utf-8')
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            res = [f for f in files if f.startswith('res/') and not f.endswith('/')]
            if not res:
                continue
            dest = os.path.join(work, name)
            for f in res:
                if qualifier_too_new(f.split('/')[1]):
                    continue
                aar.extract(f, dest)
            res_dirs.append(os.path.join(dest, 'res'))
            for f in res:
                if f.startswith('res/values/'):
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', aar.read(f).decode('utf-8')):
                        macros[m.group(1)] = m.group(2)

    ids = set()
    app_res = os.path.join(base, 'src', 'main', 'res')
    for folder in [app_res] + res_dirs:
        for f in glob.glob(os.path.join(folder, '*', '*.xml')):
            with open(f, encoding='utf-8') as fh:
                text = fh.read()
            if folder != app_res:
                values = os.path.basename(os.path.dirname(f)).startswith('values')
                with open(f, 'w', encoding='utf-8') as fh:
                    fh.write(rewrite(text, macros, values))
            ids.update(re.findall(r'@\+id/([\w.]+)', text))
    ids_dir = os.path.join(work, 'generated-ids', 'values')
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, 'ids.xml'), 'w', encoding='utf-8') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated: every @+id, for aapt v1 -->\n<resources>\n')
        fh.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
        fh.write('</resources>\n')

    os.makedirs(r_out)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-S', app_res]
    for folder in res_dirs + [os.path.dirname(ids_dir)]:
        command += ['-S', folder]
    command += ['-A', assets, '-I', framework, '-J', r_out, '-F', os.path.join(target, 'resources.ap_'),
                '--extra-packages', ':'.join(packages)]
    subprocess.run(command, check=True)

    # core's ColorStateListItem lost android:lStar above; its classes still read this field.
    for f in glob.glob(os.path.join(r_out, '**', 'R.java'), recursive=True):
        with open(f, encoding='utf-8') as fh:
            text = fh.read()
        alias = 'public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;\n'
        text = re.sub(r'(\n(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*\d+;\n)',
                      lambda m: m.group(1) + m.group(2) + alias, text)
        with open(f, 'w', encoding='utf-8') as fh:
            fh.write(text)


if __name__ == '__main__':
    main()
