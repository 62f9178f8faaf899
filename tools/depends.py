#!/usr/bin/env python3
"""Which files name a class declared in a file that is left out: those can't compile either, so
tools/fixpoint.py leaves them out in the same round instead of finding them one compile at a time.
A file names class X of package p when it imports p.X (or p.X.Inner, or p.*), or is in package p,
or writes p.X in full, and holds the word X. Files are keyed 'src/main/java/...' or 'stubs/...'."""
import os
import re

DECL_KT = re.compile(r"^(?:(?:public|internal|abstract|open|sealed|data|enum|annotation|inline|value|"
                     r"final|fun|expect|actual)\s+)*(?:class|interface|object|typealias)\s+(\w+)", re.M)
DECL_JAVA = re.compile(r"^(?:(?:public|abstract|final|static|sealed|strictfp)\s+)*"
                       r"(?:class|interface|enum|record|@interface)\s+(\w+)", re.M)
PACKAGE = re.compile(r"^\s*package\s+([\w.]+)", re.M)
IMPORT = re.compile(r"^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)", re.M)
WORD = re.compile(r"\b[A-Z]\w*\b")
COMMENT_OR_STRING = re.compile(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', re.S)


def read_files(roots):
    files = {}
    for root in roots:
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith((".kt", ".java")):
                    path = os.path.join(d, f)
                    files[path] = open(path, encoding="utf-8", errors="replace").read()
    return files


def reverse_graph(files):
    """name -> set of files using it, per declaring file: {declaring file: set of files that use it}."""
    info = {}
    declared = {}  # (package, name) -> declaring files
    for path, text in files.items():
        m = PACKAGE.search(text)
        pkg = m.group(1) if m else ""
        imports = IMPORT.findall(text)
        info[path] = (pkg, imports, set(WORD.findall(COMMENT_OR_STRING.sub(" ", text))), text)
        decl = DECL_JAVA if path.endswith(".java") else DECL_KT
        for name in decl.findall(text):
            declared.setdefault((pkg, name), set()).add(path)
    by_pkg = {}
    for (pkg, name), paths in declared.items():
        by_pkg.setdefault(pkg, {})[name] = paths
    users = {}
    for path, (pkg, imports, words, text) in info.items():
        seen = set()
        for name in words & set(by_pkg.get(pkg, {})):
            seen |= by_pkg[pkg][name]
        for imp in imports:
            if imp.endswith(".*"):
                names = by_pkg.get(imp[:-2], {})
                for name in words & set(names):
                    seen |= names[name]
                continue
            parts = imp.split(".")
            for i in range(1, len(parts)):
                p, name = ".".join(parts[:i]), parts[i]
                if name in by_pkg.get(p, {}):
                    seen |= by_pkg[p][name]
        for f in seen:
            if f != path:
                users.setdefault(f, set()).add(path)
    return users


def closure(left_out, users):
    """The left-out files and every file that, directly or through others, names a class of theirs."""
    todo, out = list(left_out), set(left_out)
    while todo:
        for u in users.get(todo.pop(), ()):
            if u not in out:
                out.add(u)
                todo.append(u)
    return out
