#!/usr/bin/env python3
"""Writes public.xml and ids.xml from the hand-kept R.java, so that aapt gives every resource the
value R.java gives it.  Usage: rpublic.py R.java res-dir out-values-dir"""
import os, re, sys

r_java, res_dir, out_dir = sys.argv[1:4]
fields = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public (?:static final|final static) int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and kind != "styleable":
        fields.setdefault(kind, []).append((m.group(1), int(m.group(2), 0)))

# What src/main/res defines: files by folder, values by element.
defined = set()
value_types = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
               "array": "array", "string-array": "array", "integer-array": "array",
               "attr": "attr", "drawable": "drawable"}
for folder in os.listdir(res_dir):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res_dir, folder)):
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
            continue
        text = open(os.path.join(res_dir, folder, name), encoding="utf-8").read()
        for tag, res_name in re.findall(r"<([\w-]+)\s+name=\"([\w.]+)\"", text):
            if tag in value_types:
                defined.add((value_types[tag], res_name.replace(".", "_")))

os.makedirs(out_dir, exist_ok=True)
public, ids = [], []
for kind, entries in fields.items():
    for name, value in entries:
        if kind in ("id", "update_id"):
            ids.append('  <item type="%s" name="%s"/>' % (kind, name))
        elif (kind, name) not in defined:
            continue
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))

for file_name, lines in (("public.xml", public), ("ids.xml", ids)):
    with open(os.path.join(out_dir, file_name), "w", encoding="utf-8") as out:
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))
