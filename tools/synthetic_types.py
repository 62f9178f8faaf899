#!/usr/bin/env python3
"""Types each synthetic-view property (stubs/kotlinx/android/synthetic) with the layout's own class,
named in its trailing comment, once that class's file is compiled (not in build/not-compiling.txt);
run it after tools/fixpoint.py, then the fixpoint again. With --all, every property gets its class:
for bringing in a set of files that use each other's views.
Usage: python3 tools/synthetic_types.py [--all]"""
import os, re, sys
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
left = set() if "--all" in sys.argv else {l.strip() for l in open("build/not-compiling.txt")
                                          if l.strip() and not l.startswith("#")}
decl = {}
for d, _, fs in os.walk("src/main/java"):
    for f in fs:
        if f.endswith((".kt", ".java")):
            p = os.path.join(d, f)
            t = open(p, errors="replace").read()
            m = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
            pkg = m.group(1) if m else ""
            for n in re.findall(r"^(?:\w+\s+)*(?:class|interface|object)\s+(\w+)", t, re.M):
                decl[pkg + "." + n] = os.path.relpath(p, "src/main/java")
LINE = re.compile(r"^(.*?): ([\w.]+) get\(\) = ([\w().]+?)<([\w.]+)>\((.*?)\) // ([\w.]+)\s*$")
n_up = n_keep = 0
for d, _, fs in os.walk("stubs/kotlinx/android/synthetic"):
    for f in fs:
        p = os.path.join(d, f)
        lines = open(p).read().split("\n")
        changed = False
        for i, l in enumerate(lines):
            m = LINE.match(l)
            if not m:
                continue
            fq = m.group(6)
            src = decl.get(fq)
            if src and src not in left:
                lines[i] = f"{m.group(1)}: {fq} get() = {m.group(3)}<{fq}>({m.group(5)})"
                changed = True; n_up += 1
            else:
                n_keep += 1
        if changed:
            open(p, "w").write("\n".join(lines))
print(f"[synth] {n_up} properties typed with their class, {n_keep} still with a superclass")
