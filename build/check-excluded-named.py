#!/usr/bin/env python3
# Lists each file of build/excluded-sources.txt that README.md's "Left out of the build" names nowhere
# (by path or glob, braces expanded, or by its class name); exits 1 when there is one.
import fnmatch, re, sys
from pathlib import Path

root = Path(__file__).resolve().parent.parent
text = (root / "README.md").read_text().split("## Left out of the build", 1)[1]

def expand(token):
    m = re.search(r"\{([^{}]*)\}", token)
    if not m:
        return [token]
    return [e for part in m.group(1).split(",") for e in expand(token[:m.start()] + part.strip() + token[m.end():])]

text = re.sub(r"\{[^{}]*\}", lambda m: re.sub(r"\s", "", m.group(0)), text)
tokens = {e.strip("`'\".,;:()") for t in text.split() for e in expand(t.strip("`'\".,;:()"))}
words = {t.rsplit("/", 1)[-1].split(".")[0] for t in tokens}
patterns = [t.replace("**", "*") for t in tokens if "/" in t or "*" in t or t.endswith((".java", ".kt"))]

missing = []
for line in (root / "build/excluded-sources.txt").read_text().splitlines():
    path = line.split("#", 1)[0].strip()
    if not path:
        continue
    stem = path.rsplit("/", 1)[-1].split(".")[0]
    if stem in words or any(fnmatch.fnmatch(f, "*" + p) for p in patterns for f in (path, path.rsplit(".", 1)[0])):
        continue
    missing.append(path)
print("\n".join(missing))
sys.exit(1 if missing else 0)
