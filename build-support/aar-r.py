#!/usr/bin/env python3
"""aar-r.py APP_R_TXT AARS_DIR GEN_DIR: writes R.java for the package of every AAR under AARS_DIR,
holding only the symbols that AAR's own R.txt lists, with the ids of the app's merged R.txt."""
import os, re, sys

app_r, aars, gen = sys.argv[1:4]
ids = {}
for line in open(app_r):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (kind, value)

done = set()
for d in sorted(os.listdir(aars)):
    man, rtxt = os.path.join(aars, d, "AndroidManifest.xml"), os.path.join(aars, d, "R.txt")
    if not (os.path.isfile(man) and os.path.isfile(rtxt)):
        continue
    m = re.search(r'<manifest[^>]*\spackage="([^"]+)"', open(man, encoding="utf-8").read())
    if not m or m.group(1) in done:
        continue
    pkg = m.group(1); done.add(pkg)
    by_type = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in ids:
            continue
        kind, value = ids[(parts[1], parts[2])]
        by_type.setdefault(parts[1], []).append((kind, parts[2], value))
    out = ["package %s;" % pkg, "", "public final class R {"]
    for typ in sorted(by_type):
        out.append("  public static final class %s {" % typ)
        for kind, name, value in by_type[typ]:
            out.append("    public static final %s %s = %s;" % (kind, name, value.replace("{", "new int[] {") if kind == "int[]" else value))
        out.append("  }")
    out.append("}")
    path = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(out) + "\n")
print("aar-r: R classes for %d AAR packages" % len(done))
