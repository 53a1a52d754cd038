#!/usr/bin/env python3
"""Stages the sources that the build compiles: every .kt/.java file under src/main/java and stubs/
(less stubs/server/, the API replacement, which the tests and the start command compile and run),
except the paths named in README.md's "Not in the build" list (lines "- `path` — why" between the
left-out markers; a path ending in / stands for every file under it). Symlinks go to <out dir>,
which the compilers read.
usage: build/stage-sources.py <basedir> <out dir>"""
import os, re, shutil, sys

base, out = sys.argv[1], sys.argv[2]
readme = open(os.path.join(base, "README.md"), encoding="utf-8").read()
section = readme.split("<!-- left-out:start -->", 1)[1].split("<!-- left-out:end -->", 1)[0]
left = re.findall(r"^- `([^`]+)`", section, re.M)
dirs = tuple(p for p in left if p.endswith("/"))
files = {p for p in left if not p.endswith("/")}
shutil.rmtree(out, ignore_errors=True)
n = 0
for root in ("src/main/java", "stubs"):
    for d, _, names in os.walk(os.path.join(base, root)):
        for name in names:
            if not name.endswith((".kt", ".java")):
                continue
            path = os.path.relpath(os.path.join(d, name), base)
            if path in files or path.startswith(dirs + ("stubs/server/",)):
                continue
            target = os.path.join(out, os.path.relpath(path, root))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(os.path.join(os.path.abspath(base), path), target)
            n += 1
print(f"stage-sources: {n} files staged, {len(left)} left-out entries")
