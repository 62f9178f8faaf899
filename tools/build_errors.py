#!/usr/bin/env python3
"""Reads a Maven compile log and returns the errors per source file (paths as under src/main/java,
stubs/ paths as stubs/...)."""
import collections
import os
import re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
KOTLIN = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java)):(?:(\d+):(\d+)|\s*\((\d+), (\d+)\)) ?:?(.*)$")
JAVAC = re.compile(r"^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)$")


def rel(path):
    for prefix, name in ((os.path.join(ROOT, "target", "src") + "/", ""),
                         (os.path.join(ROOT, "stubs") + "/", "stubs/"),
                         (os.path.join(ROOT, "target", "stubs") + "/", "stubs/"),
                         (os.path.join(ROOT, "target", "generated-sources", "r") + "/", "R/")):
        if path.startswith(prefix):
            return name + path[len(prefix):]
    return path


def errors(log_text):
    """{file: [(line, message)]} for Kotlin and javac errors, and which compiler failed."""
    found = collections.OrderedDict()
    seen = set()
    for line in log_text.splitlines():
        m = KOTLIN.match(line)
        if m:
            path, l1, _, l2, _, msg = m.groups()
            lineno = l1 or l2
        else:
            m = JAVAC.match(line)
            if not m:
                continue
            path, lineno, _, msg = m.groups()
        key = (path, lineno, msg)
        if key in seen:
            continue
        seen.add(key)
        found.setdefault(rel(path), []).append((int(lineno), msg.strip()))
    return found
