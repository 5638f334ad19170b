#!/usr/bin/env python3
"""arsc-swap.py A B AP_FILE R_TXT GEN_DIR: swaps the app's resource type ids 0x7fAA.... and 0x7fBB.... everywhere
aapt wrote them (resources.arsc, the compiled XML files of AP_FILE, R.txt and the R.java files under GEN_DIR).
Debian's aapt (v1) insists that attr is type 1, while the checked-in R classes hold anim ids of type 1: so
res/values/public.xml pins anim at type B and this swap gives anim type 1 and attr type B. All attrs move together,
so every sorted list of attr ids (styleables, style bags, XML attributes) stays sorted."""
import os, re, struct, sys, zipfile

A, B = int(sys.argv[1], 0), int(sys.argv[2], 0)
ap, rtxt, gen = sys.argv[3:6]
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def fix_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def fix_package(buf, p):
    header_size, size = struct.unpack_from('<HI', buf, p + 2)
    type_strings = struct.unpack_from('<I', buf, p + 268)[0]
    sp = p + type_strings  # type name pool: type id = index + 1, so swap the two names' offsets
    sp_header = struct.unpack_from('<H', buf, sp + 2)[0]
    o = sp + sp_header
    a, b = struct.unpack_from('<I', buf, o + 4 * (A - 1))[0], struct.unpack_from('<I', buf, o + 4 * (B - 1))[0]
    struct.pack_into('<I', buf, o + 4 * (A - 1), b)
    struct.pack_into('<I', buf, o + 4 * (B - 1), a)
    c = p + header_size
    while c < p + size:
        ctype, chdr, csize = struct.unpack_from('<HHI', buf, c)
        if ctype in (0x0201, 0x0202):  # type, type spec: id byte after the chunk header
            if buf[c + 8] in (A, B):
                buf[c + 8] = B if buf[c + 8] == A else A
        if ctype == 0x0201:
            count, entries_start = struct.unpack_from('<II', buf, c + 12)
            for i in range(count):
                eo = struct.unpack_from('<I', buf, c + chdr + 4 * i)[0]
                if eo == 0xffffffff:
                    continue
                e = c + entries_start + eo
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:  # bag: parent, count, then (name, value) maps
                    fix_u32(buf, e + 8)
                    n = struct.unpack_from('<I', buf, e + 12)[0]
                    m = e + esize
                    for _ in range(n):
                        fix_u32(buf, m)
                        fix_value(buf, m + 4)
                        m += 12
                else:
                    fix_value(buf, e + esize)
        c += csize


def fix_arsc(data):
    buf = bytearray(data)
    c = struct.unpack_from('<H', buf, 2)[0]
    while c < len(buf):
        ctype, chdr, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, c + 8)[0] == 0x7f:
            fix_package(buf, c)
        c += csize
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    c = struct.unpack_from('<H', buf, 2)[0]
    while c < len(buf):
        ctype, chdr, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0180:  # resource map: the attr id of each attribute name
            for o in range(c + chdr, c + csize, 4):
                fix_u32(buf, o)
        elif ctype == 0x0102:  # start element: attrExt, then the attributes
            x = c + chdr
            start, asize, count = struct.unpack_from('<HHH', buf, x + 8)
            for i in range(count):
                fix_value(buf, x + start + i * asize + 12)
        elif ctype == 0x0104:  # CDATA: data, then a Res_value
            fix_value(buf, c + chdr + 4)
        c += csize
    return bytes(buf)


tmp = ap + '.swap'
with zipfile.ZipFile(ap) as zin, zipfile.ZipFile(tmp, 'w') as zout:
    for info in zin.infolist():
        data = zin.read(info)
        if info.filename == 'resources.arsc':
            data = fix_arsc(data)
        elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
            data = fix_xml(data)
        zout.writestr(info, data)
os.replace(tmp, ap)

pat = re.compile(r'0x7f(%02x|%02x)([0-9a-f]{4})' % (A, B))
rep = lambda m: '0x7f%02x%s' % (B if int(m.group(1), 16) == A else A, m.group(2))
files = [rtxt] + [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f == 'R.java']
for f in files:
    text = open(f).read()
    open(f, 'w').write(pat.sub(rep, text))
print('arsc-swap: type ids 0x%02x and 0x%02x swapped in %s, R.txt and %d R.java' % (A, B, os.path.basename(ap), len(files) - 1))
