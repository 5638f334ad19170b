#!/usr/bin/env python3
"""Rewrites a Kotlin compiler plugin jar made for the embeddable (shaded) compiler so that it runs in the plain
kotlin-compiler that kotlin-maven-plugin uses: org/jetbrains/kotlin/com/intellij/... -> com/intellij/... in every
class file's constant pool. Usage: unshade.py JAR (rewritten in place)."""
import struct, sys, zipfile, io

OLD, NEW = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].replace(OLD, NEW)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)

path = sys.argv[1]
with zipfile.ZipFile(path) as src:
    entries = [(info, src.read(info)) for info in src.infolist()]
buffer = io.BytesIO()
with zipfile.ZipFile(buffer, "w", zipfile.ZIP_DEFLATED) as dst:
    for info, data in entries:
        dst.writestr(info, rewrite(data) if info.filename.endswith(".class") else data)
open(path, "wb").write(buffer.getvalue())
