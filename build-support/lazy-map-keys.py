#!/usr/bin/env python3
"""lazy-map-keys.py SOURCES OUT: the X_Module_Method_LazyMapKey holder classes that dagger-compiler writes for each
@LazyClassKey map binding while it processes a module. The Hilt view-model modules (*_HiltModules.java) are checked in
already processed, so their holders are missing; the component that the dagger step generates reads each holder's
lazyClassKeyName. Written into OUT in dagger's own form."""
import os, re, sys

src, out = sys.argv[1], sys.argv[2]
count = 0
for root, _, files in os.walk(src):
    for name in files:
        if not name.endswith('_HiltModules.java'):
            continue
        text = open(os.path.join(root, name), encoding='utf-8').read()
        package = re.search(r'^package ([\w.]+);', text, re.M).group(1)
        imports = dict((m.group(2), m.group(1)) for m in re.finditer(r'^import ([\w.]+\.(\w+));', text, re.M))
        outer = name[:-len('.java')]
        nested = pending = None
        for line in text.split('\n'):
            c = re.match(r'\s*(?:(?:public|private|protected|abstract|static|final)\s+)*class (\w+)', line)
            if c and c.group(1) != outer:
                nested = c.group(1)
            k = re.search(r'@LazyClassKey\((\w+)\.class\)', line)
            if k:
                key = k.group(1)
                pending = imports.get(key, package + '.' + key)
                continue
            m = re.search(r'\b(\w+)\(', line)
            if m and pending and not line.strip().startswith(('@', '*', '/')):
                method = m.group(1)
                holder = '%s_%s_%s_LazyMapKey' % (outer, nested, method[0].upper() + method[1:])
                d = os.path.join(out, *package.split('.'))
                os.makedirs(d, exist_ok=True)
                with open(os.path.join(d, holder + '.java'), 'w') as f:
                    f.write('package %s;\n\nimport dagger.internal.IdentifierNameString;\nimport dagger.internal.KeepFieldType;\n\n'
                            '@IdentifierNameString\npublic final class %s {\n  public static String lazyClassKeyName = "%s";\n\n'
                            '  @KeepFieldType\n  %s keepFieldType;\n}\n' % (package, holder, pending, pending))
                count += 1
                pending = None
print('lazy-map-keys: %d holders' % count)
