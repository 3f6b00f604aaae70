#!/usr/bin/env python3
"""Checks that aapt gave every packed resource the value R.java gives it.
Usage: rcheck.py R.java resources.ap_"""
import re, subprocess, sys

r_java, apk = sys.argv[1:3]
fields, kind = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public (?:static final|final static) int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m:
        fields[(kind, m.group(1))] = int(m.group(2), 0)

dump = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True, check=True).stdout
bad = 0
for value, kind, name in re.findall(r"spec resource (0x[0-9a-f]+) [\w.]+:(\w+)/([\w.]+):", dump):
    expected = fields.get((kind, name.replace(".", "_")))
    if expected != int(value, 16):
        print("R.java has %s for %s/%s, aapt gave %s" % (expected, kind, name, value))
        bad += 1
sys.exit(1 if bad else 0)
