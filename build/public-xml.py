#!/usr/bin/env python3
"""Writes res/values/public.xml: the id that a committed R.java names for each resource that the
resource table holds (as aapt's R.java of a first pass lists them), so that the committed R classes
and the table agree. Attributes are left out: this aapt wants them as the first type, which the
committed ids don't give them (only the navigation library's XML inflation reads those). Arguments: that R.java, then the resource folders (-S DIR pairs or DIRs)."""
import glob, os, re, sys

def r_entries(path):
    kind = None
    for line in open(path):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        # "int name = value;", or "name = value;" in a static block
        m = re.match(r"\s*(?:public static (?:final )?int )?(\w+)\s*=\s*(-?(?:0x)?[0-9a-fA-F]+);", line)
        if m and kind and kind not in ("styleable", "attr"):
            yield kind, m.group(1), int(m.group(2), 0)

held = {(k, n) for k, n, _ in r_entries(sys.argv[1])}
# names with dots (styles) stand in R with underscores
dotted = {}
for d in [a for a in sys.argv[2:] if a != "-S"]:
    for f in glob.glob(os.path.join(d, "values*", "*.xml")):
        for name in re.findall(r'name="([^"]*\.[^"]*)"', open(f, encoding="utf-8").read()):
            dotted[name.replace(".", "_")] = name
ids = {}
for f in sorted(glob.glob("src/main/java/**/R.java", recursive=True)):
    for kind, name, value in r_entries(f):
        if (kind, name) in held:
            ids[(kind, name)] = value
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
    print(f'  <public type="{kind}" name="{dotted.get(name, name)}" id="0x{value:08x}"/>')
print("</resources>")
