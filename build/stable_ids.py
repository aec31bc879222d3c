"""Writes aapt2's stable-ids file: every resource that R.java names and some resource folder
defines keeps R's id; every R id is declared as an id resource (values/ids.xml)."""
import os
import re
import sys

R_FILES = ['src/main/java/com/video/oneshort/R.java', 'src/main/java/com/demo/hjj/library/R.java']
FILE_TYPES = {'anim', 'animator', 'color', 'drawable', 'font', 'layout', 'menu', 'mipmap', 'raw', 'xml', 'interpolator'}


def r_entries():
    entries = {}
    for path in R_FILES:
        kind = None
        for line in open(path, encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.match(r'\s*public static (?:final )?int (\w+) = (\d+);', line)
            if m and kind and kind != 'styleable':
                entries[(kind, m.group(1))] = int(m.group(2))
    return entries


def defined(res_dirs):
    found = {}
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            full = os.path.join(res, folder)
            for name in os.listdir(full):
                if kind == 'values':
                    text = open(os.path.join(full, name), encoding='utf-8').read()
                    for tag, n in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                        if tag == 'item':
                            continue
                        t = {'string-array': 'array', 'integer-array': 'array',
                             'declare-styleable': None}.get(tag, tag)
                        if t:
                            found[(t, n.replace('.', '_'))] = n
                    for t, n in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', text):
                        found[(t, n.replace('.', '_'))] = n
                    for n, t in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"', text):
                        found[(t, n.replace('.', '_'))] = n
                elif kind in FILE_TYPES:
                    n = name.split('.')[0]
                    found[(kind, n)] = n
    return found


def main():
    out, ids_xml, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
    have = defined(res_dirs)
    pins, ids = [], []
    for (kind, name), value in sorted(r_entries().items(), key=lambda e: e[1]):
        if kind == 'id':
            ids.append('    <item type="id" name="%s"/>' % name)
            real = name
        elif (kind, name) in have:
            real = have[(kind, name)]
        else:
            continue
        pins.append('com.video.oneshort:%s/%s = 0x%08x' % (kind, real, value))
    with open(out, 'w', encoding='utf-8') as f:
        f.write('\n'.join(pins) + '\n')
    with open(ids_xml, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(ids))


if __name__ == '__main__':
    main()
