package com.duowan.makefriends.noble.provider
