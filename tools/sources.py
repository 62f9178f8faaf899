#!/usr/bin/env python3
"""Copies src/main/java to target/src and stubs/ to target/stubs, less the files listed as left out
(one path a line, '#' starts a comment line), for the compile.
Usage: python3 tools/sources.py [LIST] [STUBS_LIST]"""
import os
import shutil
import sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)


def listed(path):
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def copy(src, dst, left_out):
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if f.endswith((".kt", ".java")) and rel not in left_out:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))


if __name__ == "__main__":
    copy("src/main/java", "target/src", listed(sys.argv[1] if len(sys.argv) > 1 else "build/not-compiling.txt"))
    copy("stubs", "target/stubs", listed(sys.argv[2] if len(sys.argv) > 2 else "build/not-compiling-stubs.txt"))
