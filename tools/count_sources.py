#!/usr/bin/env python3
"""Prints how many of the first commit's .kt and .java files are compiled and how many are left out."""
import os
import subprocess
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from sources import listed  # noqa: E402

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
list_path = sys.argv[1] if len(sys.argv) > 1 else "build/not-compiling.txt"
first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True,
                       text=True).stdout.split()[-1]
files = subprocess.run(["git", "ls-tree", "-r", "--name-only", first, "src/main/java"],
                       capture_output=True, text=True).stdout.split("\n")
sources = [f[len("src/main/java/"):] for f in files if f.endswith((".kt", ".java"))]
left_out = listed(list_path)
merged = [f for f in sources if not os.path.exists("src/main/java/" + f)]
out = [f for f in sources if f in left_out and f not in merged]
compiled = len(sources) - len(out) - len(merged)
print(f"[sources] of the first commit's {len(sources)} .kt and .java files: {compiled} compiled, "
      f"{len(out)} left out (build/not-compiling.txt), {len(merged)} merged into others")
